/*
 * Supplies a read-only Swing table of MixedMediaObject rows with three columns: page range, duplex
 * mode and input tray. Column titles and cell labels come from the framework's resource strings,
 * read once when the model is built from its MixedMediaDlg. Row 0 is treated as the catch-all
 * other-pages row, both when displayed and when overlaps are checked. insertNewRow rejects a page
 * range that overlaps an existing one, then notifies listeners. getData hands out the live list,
 * so changes made directly through it fire no table event.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.MixedMediaObject;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

// *****************************************************************************
//Comments : This class defines table model for mixed media
// *****************************************************************************
class MixedMediaTableModel extends AbstractTableModel{
    private String[] columnNames;
	/**
	 * Raw list of MixedMediaObject; index 0 is the other-pages row.
	 */
	private LinkedList data;	
	private Framework framework;	
	private MixedMediaDlg mixedMediaDlg;
	private String strTray1, strBypass,strLCT, strTray2, strTray3;
	private String strAuto,strNone,strDupLong,strDupShort,strOtherPages;
	private String strTray5,strTray6,strinserttray1,strinserttray2;
	
	public MixedMediaTableModel(MixedMediaDlg mixedMediaDlg )
    {
        this.mixedMediaDlg = mixedMediaDlg;
        // Reads the dialog's framework field directly, so the dialog must have it set before
        // creating this model.
        framework = mixedMediaDlg.framework;
        
        columnNames = getColumnNames();
        data = new LinkedList();
        
        // Initialize language setting
        // Paper Input
        strTray1 = framework.getResString("TPL.dt.inputslot.tray1");
        strTray2 = framework.getResString("TPL.dt.inputslot.tray2");
        strTray3 = framework.getResString("TPL.dt.inputslot.tray3");
        strBypass = framework.getResString("TPL.dt.inputslot.bypass");
        strLCT = framework.getResString("TPL.dt.inputslot.lct");
        strAuto = framework.getResString("TPL.dt.inputslot.auto");
        // Duplex
        strNone = framework.getResString("TPL.dt.duplex.none");
        strDupLong = framework.getResString("TPL.dt.duplex.long");
        strDupShort = framework.getResString("TPL.dt.duplex.short");
        // Other pages
        strOtherPages = framework.getResString("TPL.dt.mixedmedia.otherpages");
        
        // Tray5,Tray6
        strTray5=framework.getResString("TPL.dt.inputslot.Tray5");
        strTray6=framework.getResString("TPL.dt.inputslot.Tray6");
        //insert1 insert2
        strinserttray1 = framework.getResString("TPL.dt.inputslot.insert1");
        strinserttray2 = framework.getResString("TPL.dt.inputslot.insert2");

        
    }
	
	public LinkedList getData()
    {
        return data;
    }
 
	public int getColumnCount()
    {
        return columnNames.length;
    }
	
	public int getRowCount()
    {
		return data.size();
	}
  
	public String getColumnName(int col)
    {
        return columnNames[col];
    }
	
	public Object getValueAt(int row, int col)
    { 
		Object obj = null;
		MixedMediaObject mmObject = (MixedMediaObject) data.get(row);
		switch ( col )
        {
		    case 0:
		    {
		        //column: pagerange
		        if ( row == 0 )
                    obj = strOtherPages;
                else
                {
                    // Sp 0 marks an open range bounded only by Ep: getIsbefore puts the
                    // word.mixedmediabto text before the number, otherwise after it. With a
                    // nonzero Sp the cell reads Sp-Ep, so 3 and 7 give "3-7".
                    if ( mmObject.getSp() == 0 )
                    {
                        //set one page
                        if(mmObject.getIsbefore())
                        {
                             obj = framework.getResString("word.mixedmediabto")+(mmObject.getEp()); 
                        }
                        else
                        {
                             obj = (mmObject.getEp())+framework.getResString("word.mixedmediabto");
                        }
                    }
                    else
                    {
                        obj = (mmObject.getSp())+"-"+(mmObject.getEp());
                        
                    }
                }
		        break;
		    }
		    case 1:
		    	//column: duplex
		        switch ( mmObject.getDuplex() )
                {
		        	case 0:
					{
						obj = strNone;
						break;
					}
					case 1:
					{
					    obj = strDupLong;
					    break;
					}
					case 2:
					{
					    obj = strDupShort;
					    break;
					}
	            }
		        break;
		    case 2:
		    	//column: input tray
				switch (mmObject.getInputTray())
                {
			    	case 0:
			    	{
			    	    obj = strAuto;
			    	    break;
			    	}
			    	case 1:
			    	{
				        obj = strBypass;
				        break;
			    	}
			    	case 2:
			    	{
				        obj = strTray1;
				        break;
			    	}
			    	case 3:
			    	{
			    	    obj = strTray2;
			    	    break;
			    	}
			    	case 4:
			    	{
			    	    obj = strTray3;
			    	    break;
			    	}
			    	case 5:
			    	{
			    	    obj = strLCT;
                        break;
                    }
			    	case 6:
                    {
                        obj = strTray5;
                        break;
                    }
			    	case 7:
			    	{
                        obj = strTray6;
                        break;
                    }	
			    	case 8:
			    	{
                        obj = strinserttray1;
                        break;
                    }
			    	case 9:
			    	{
                        obj = strinserttray2;
                        break;
                    }
			    	default:
			    	{
			    	    obj = strNone;
			    	    break;
			    	}
				}
				break;
        }
		return obj;
	}
	
	/**
	 * No cell is editable, so JTable starts no editor, and setValueAt below ignores its input.
	 */
	public boolean isCellEditable(int row, int col)
    {
        boolean bRet = false;
        
        return bRet;
	}
	
	public void setValueAt(Object value, int row, int col) {
	}
  
	private String[] getColumnNames()
    {  
		String[] columns = new String[]{
		        framework.getResString("TPL.dt.mixedmedia.pagerange"),
		        framework.getResString("TPL.dt.mixedmedia.duplex"),
		        framework.getResString("TPL.dt.mixedmedia.inputtray")
		        };
		return columns;
	}
	public boolean insertNewRow(MixedMediaObject obj)
    {
	    // skipNode -1 matches no index, so a new row is checked against every ranged row.
	    if(!checkOperationData(obj,-1))
	        return false;
		data.add(obj);
        
		fireTableDataChanged();
		return true;
	}
	
	//check whether the page range overlaps an existing row
	
	public boolean checkOperationData(MixedMediaObject obj,int skipNode)
    {
	    int sp,ep;
	    // An object with Sp 0 is always accepted and rows with Sp 0 are skipped, so open ranges
	    // never conflict.
	    if(obj.getSp()==0)
            return true;
	   // Starts at 1 to leave out the other-pages row; skipNode lets an edited row avoid comparing
	   // with itself.
	   for(int i=1;i<data.size();i++)
       {
          if(i==skipNode)
              continue;
          sp=((MixedMediaObject)data.get(i)).getSp();
          if(sp==0)
              continue;
          ep=((MixedMediaObject)data.get(i)).getEp();
          // Ranges are inclusive and conflict if any endpoint of one lies within the other: with
          // an existing 3-7, 7-9 is rejected for sharing page 7, while 8-9 is accepted.
          if((obj.getSp()>=sp && obj.getSp()<=ep)||(obj.getEp()>=sp&&obj.getEp()<=ep)||(sp>=obj.getSp()&&sp<=obj.getEp())||(ep>=obj.getSp()&&ep<=obj.getEp()))
          {    
              return false;
          }
          
       }
       return true;
	}     
}
