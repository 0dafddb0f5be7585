package cn.com.galvovex.utilities;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A numeric TextField
 *
 */
public class NumberTextField extends javax.swing.JTextField
{
    /**
     * Support signed number, include the '+','-'.       
     */                    
    boolean isSignedNumber=false;
    
    /**
     * Support decimal, include float and double.       
     */                        
    boolean isDecimalSupport=true;
    
    /**
     * Support limited number, including maximum and minimum. 
     */                    
    boolean isLimitedSupport=false;
    
    /**
     * maximum value
     */      
    float	fMaxNum=0;
    
    /**
     * minimum value
     */          
    float	fMinNum=0;
    
    /**
     * Storage content is TextField
     */           
    private NumDoc doc=null;
    
    /**
     * Returned by getFloatValue when the text cannot be parsed or is out of range.
     */
    private float fDefaultNum=0;
    
    /**
     * Maximum number of fraction digits, checked in NumDoc only when limits are enabled.
     */
    int nPrecision=9;
    
    /**
     * Constructor.
     */                        
    public NumberTextField()
    {
        super();
        doc = new NumDoc(this, this);
        // From here on all text, including setText, goes through NumDoc.insertString.
        setDocument(doc);
        addDefaultFocusAdapter();
    }
    
    /**
     * Constructor, the width of textField can be specified..
     */
    public NumberTextField(int len)
	{
		super(len);
		doc = new NumDoc(this, this);
		setDocument(doc);
		addDefaultFocusAdapter();
	}
    
    /**
     * Constructor, the width and initial value of textField can be specified..
     */
    public NumberTextField(float val,int len)
    {
    	super(len);
    	doc = new NumDoc(this,this);
		setDocument(doc);
		// This runs after setDocument, so the value passes the filter. A value the filter rejects
		// leaves the field empty.
		setFloatValue(val);
		addDefaultFocusAdapter();
    }

    public int getIntValue()
    {
    	int nRet = 0;

    	try
    	{
    	    // Empty or decimal text fails here. The field is then reset to "0" and 0 is returned.
    	    nRet = Integer.parseInt(this.getText());
    	}
    	catch(NumberFormatException e)
    	{
    		setText(String.valueOf(nRet));
    	}

    	return nRet;
    }
    
    public void setIntValue(int val) 
    {
		setText(Integer.toString(val));
	}
    
    public float getFloatValue() 
    {
		float fRet = fDefaultNum;

		try
		{
		    fRet = Float.parseFloat(this.getText());
		    
		    if (isLimitedSupport)
		    {
		       // Both bounds allow a 0.0001 tolerance. Example: with limits 10..600, text "700"
		       // returns the default 10 and the text becomes "10.0".
		       if ( (fRet-fMaxNum)>0.0001F || (fMinNum-fRet)>0.0001F )
		       {
		          fRet = fDefaultNum;
		          setText(Float.toString(fRet));
		       }   
		    }
		    
		}
		catch(NumberFormatException e)
		{
		    setText(Float.toString(fRet));
		}

		return fRet;
	}
    
    /**
     * When setting a value, the maximum and minimum value can not set to the same value.
     * Then, the return value is not determined.
     * 
     */
    public void setFloatValue(float val) 
	{
    	if (isLimitedSupport && fMaxNum == fMinNum)
    	{
    	    // This only prints a trace; the text is still set.
    	    new IllegalArgumentException("Usage: Must set Max and Min value first").printStackTrace();
    	}
		
		setText(Float.toString(val));
	}
    
    public float getValue()
    {
        return this.getFloatValue();
    }
    
    public void setValue(float val)
    {
        this.setFloatValue(val);
    }
    
    /**
	 * Set the maximum and minimum value; the minimum also becomes the default value.
	 */
	public void setLimitedValues(float minVal,float maxVal )
	{
		if (minVal > maxVal)
		{
			// This is only a warning; the bounds are stored anyway. They take effect only after
			// setLimitedSupport(true).
			new NumberFormatException("Min value must be little than Max value").printStackTrace();
		}
		
		fMaxNum = maxVal;
		fMinNum = minVal;
		fDefaultNum = minVal;
	}
	
	/**
	 * Set the maximum and minimum value.
	 */
	public void setLimitedValues(float minVal,float maxVal ,float fDefaultVal)
	{
		if (minVal > maxVal)
		{
			new NumberFormatException("Min value must be little than Max value").printStackTrace();
		}
		
		fMaxNum = maxVal;
		fMinNum = minVal;
		fDefaultNum = fDefaultVal;
	}
	
	/**
	 * Get the maximum value.
	 */
	public float getMaxValues()
	{
 		return fMaxNum;
	}
	
	/**
	 * Get the minimum value.
	 */
	public float getMinValues()
	{
 		return fMinNum;
	}
	
	public void setSignedSupport(boolean isSigned)
    {
        isSignedNumber=isSigned;
    }
	
	/**
     * @return is support signed number. 
     */                    
    public boolean isSignedNumber()
    {
        return isSignedNumber;
    }
    
    /**
     * Set it whether support decimal .
     */
    public void setDecimalSupport(boolean hasDecimal)
    {
        isDecimalSupport = hasDecimal;
    }
    
    /**
     * @return is support decimal. 
     */
    public boolean isDecimalSupport()
    {
        return isDecimalSupport;
    }
    
    /**
     * Set it whether support limited value.
     */
    public void setLimitedSupport(boolean isSupport)
    {
        isLimitedSupport = isSupport;
    }
    
    /**
     * @return is support limited value.
     */
    public boolean isLimitedSupport()
    {
        return isLimitedSupport;
    }

	/**
	 * Set float precision.
	 */
	public void setFloatPrecision(int nPrec)
	{
		// A zero or negative precision is ignored.
		if (nPrec > 0)
		{
			nPrecision = nPrec;
		}
	}
    
    /**
     * Check the user's input . Numerical type is different, the principle of checking is different.
     * @see javax.swing.text.Document
     * @see javax.swing.text.PlainDocument
     * @see javax.swing.text.AttributeSet
     * @see javax.swing.text.BadLocationException
     * @see javax.swing.JTextField
     * @see NumberTextField
     *
     */
    static class NumDoc extends PlainDocument
    {
        NumberTextField numField;
        final NumberTextField outer;

        public NumDoc(NumberTextField outer, NumberTextField NumberTextField)
        {
			this.outer = outer;
			numField = NumberTextField;
		}

        public void insertString(int offset, String str, AttributeSet attr) 
            throws BadLocationException
        {
            boolean isAccept = true;
            float val = 0;
            int len = getLength();
            // Checks the whole text as it would be after the insert, not just the inserted piece.
            StringBuffer buffer = new StringBuffer(getText(0, len));
        
            buffer.insert(offset, str);

            String text = buffer.toString();
            
            // A lone minus cannot be parsed, but it is needed to start typing a negative number.
            // val stays 0 for it.
            if(text.equals("-"))
            {
                isAccept = numField.isSignedNumber;
            }
            else
            {
                try
                {
                    val = Float.parseFloat(text);
                }
                catch(NumberFormatException e)
                {
                    isAccept = false;
                }
            }
            
            //Is accept signed number ---- '-'?
            if(isAccept)
            {
                if(!numField.isSignedNumber && val<0 )
                    isAccept = false;
            }
            
            //Is accept decimal?
            if(isAccept)
            {
                if(!numField.isDecimalSupport)
                {
                    // parseFloat accepts d, D, f and F suffixes, so these letters are refused
                    // along with the point.
                    if(text.indexOf('.') != -1 ||
                       text.indexOf('d') != -1 ||
                       text.indexOf('D') != -1 ||
                       text.indexOf('f') != -1 ||
                       text.indexOf('F') != -1 )
                    {
                        isAccept = false;
                    }
                }
            }
            
            //Is limited number ---- maximum and minimum?
            if(isAccept)
            {
                if(numField.isLimitedSupport)
                {
                    //whether value is within maximum and minimum?
                    if(!isInScope(val))
                    {
                    	 isAccept = false; 
                	}
                	
                	//whether the fraction digits exceed the precision?
                   	if (text.indexOf('.') != -1)
                   	{
                   		// Allows up to nPrecision digits after the point. Example: with precision
                   		// 9, "1.1234567891" gives 12 - 1 = 11 > 10, so it is refused.
                   		if (text.length()-text.indexOf('.') > (outer.nPrecision+1))
                   		{
                   			isAccept = false;
                   		} 	
                   	}
                }
            }
            
            if(isAccept)
            {
                super.insertString(offset,str,attr);
            }
            else
            {
                // A refused insert leaves the text unchanged.
                Toolkit.getDefaultToolkit().beep();
            }
            
        }
        
        private boolean isInScope(float val)
        {
            boolean bRet = true;
        
            // With a positive minimum only the maximum is checked, so "1" can be typed on the way
            // to "100" with limits 10..600; getFloatValue enforces the minimum later. A negative
            // maximum is handled the same way, checking only the minimum.
            if(numField.fMinNum > 0)
            {
                if(val > numField.fMaxNum)
                {
                	bRet = false;
                }
            }
            else if(numField.fMaxNum < 0)
            {
                if(val < numField.fMinNum)
                {
               		bRet = false;
              	}
            }
            else if((val < numField.fMinNum) || (val > numField.fMaxNum))
            {
            	bRet = false;
            }
            return bRet;
        }
        
    }
    
    /**
	 * Add to the default focus monitor.
	 */	
	private void addDefaultFocusAdapter()
	{
		addFocusListener(
				new FocusListener()
				{
					// Selecting all on focus makes typing replace the whole value.
					public void focusGained(FocusEvent e)
					{
						//always select all.
						selectAll();
					}
					
					public void focusLost(FocusEvent e)
					{
					}
				}
		);		
	}

    /**
     * Demo with limits 10..600; the default becomes 10.
     */
    public static void main(String[] args)
    {
        javax.swing.JFrame frm = new javax.swing.JFrame("Test");
    	frm.setSize(100,100);
    	
        final NumberTextField n = new NumberTextField();
        
        final javax.swing.JButton btn = new JButton("Exit");
        
        n.addFocusListener(new java.awt.event.FocusListener(){

            public void focusLost(FocusEvent e)
            {
                javax.swing.JTextField area = (javax.swing.JTextField)e.getSource();
                btn.setEnabled(false);
            }

            public void focusGained(FocusEvent e){}
            
        });
        
        btn.addActionListener(new java.awt.event.ActionListener(){

            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                System.out.println("B");
                System.exit(0);
            }
        });
        
        frm.getContentPane().add(n);
        frm.getContentPane().add(btn, java.awt.BorderLayout.SOUTH);
        
        n.setLimitedSupport(true);
        n.setLimitedValues(10f,600.0f);
        
        frm.show();
    }
    
}
