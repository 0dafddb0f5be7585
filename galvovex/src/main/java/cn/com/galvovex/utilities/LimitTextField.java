/*
 * Text field whose document refuses to grow past a fixed character count: LimitDoc checks every
 * insert against the owner's nLen, keeps only the leading characters that still fit, and beeps
 * when the field is already full. Gaining focus selects the whole text, so typing replaces it.
 */
package cn.com.galvovex.utilities;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitTextField extends JTextField
{
	/**
	 * Maximum length in characters; the no-argument constructor keeps 128.
	 */
	private int nLen = 128;
    private LimitDoc doc = null;

    static class LimitDoc extends PlainDocument
    {
        final LimitTextField owner;
        LimitTextField numField;

        public LimitDoc(LimitTextField owner, LimitTextField field1)
        {
          this.owner = owner;
          numField = field1;
        }

        public void insertString(int offset, String str, AttributeSet attr)
          throws BadLocationException
        {
          boolean isAccept = true;
          int len = this.getLength();
          StringBuffer buffer = new StringBuffer(this.getText(0, len));

          buffer.insert(offset, str);
          String newStr = buffer.toString();

          // Example with nLen 5 and current text "abc": pasting "xyz" gives 3+3 > 5, so only "xy"
          // is inserted at offset. With 5 characters already present nothing is inserted and the
          // toolkit beeps.
          if(len < this.owner.nLen)
          {
             if(len+str.length() <= this.owner.nLen)
             {
                  super.insertString(offset, str, attr);
              }
              else
              {
                 super.insertString(offset,
                     str.substring(0, this.owner.nLen - len), attr);
              }
          }
          else
          {
            Toolkit.getDefaultToolkit().beep();
          }
        }

    }

    public LimitTextField()
    {
        this(128);
    }

    public LimitTextField(int len)
    {
        super();

        this.nLen = len;
        this.doc = new LimitDoc(this, this);
        // Installing LimitDoc replaces the default document, so typed and pasted text passes
        // through its length check.
        this.setDocument(doc);
        addDefaultFocusAdapter();
    }

    private void addDefaultFocusAdapter()
    {
        final LimitTextField temp = this;
                this.addFocusListener(new FocusListener(){

                    public void focusGained(final FocusEvent e)
                    {
                            temp.selectAll();
                    }

                    public void focusLost(FocusEvent e)
                    {
                    }

        });
    }
}
