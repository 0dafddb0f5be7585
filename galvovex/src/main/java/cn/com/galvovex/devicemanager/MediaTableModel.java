/*
 * Supplies a read-only, five-column table of paper trays for the device information dialog: input
 * slot, remainder level, media size name, media dimensions and media type. Rows are
 * DeviceTrayInfoObject items in the list returned by getData, which other code fills. getValueAt
 * maps each row's numeric IDs to resource strings through the framework, and formats the size in
 * the unit chosen in the dialog's unitList. Column 1 stays an Integer level rather than text.
 */
package cn.com.galvovex.devicemanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DeviceTrayInfoObject;
import cn.com.galvovex.utilities.DimensionF;
import cn.com.galvovex.utilities.RipJobTag;

import java.text.DecimalFormat;
import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class MediaTableModel extends AbstractTableModel {
    private String[] columnNames;
    /**
     * Only the class of each entry is used, by getColumnClass: String for every column except
     * column 1, which is Integer.
     */
    final Object[] columnTypes={
            "InputSlotName",new Integer(1),"MediaSizeName","MediaDimension","MediaType"
    };
    private LinkedList data;
    private DeviceInfoDlg deviceInfoDlg;
    private Framework framework;

    /**
     * framework must be assigned before getColumnNames runs, since the header texts come from its
     * resources; they are fixed once, at construction.
     */
    public MediaTableModel(DeviceInfoDlg deviceInfoDlg)
    {
        this.deviceInfoDlg=deviceInfoDlg;
        this.framework=deviceInfoDlg.framework;
        columnNames=getColumnNames();
        data=new LinkedList();
    }
    public LinkedList getData()
    {
        return data;
    }
    
    public int getColumnCount()
    {
        int nRet=columnNames.length;
        return nRet;
    }

    public int getRowCount()
    {
        return data.size();
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    /**
     * A row outside the list, or a column above 4, yields null rather than an exception.
     */
    public Object getValueAt(int row,int col)
    {
        if(row>=data.size() || row<0)
        {
            return null;
        }
        Object obj=null;
        DeviceTrayInfoObject trayObj=(DeviceTrayInfoObject)data.get(row);
        switch(col)
        {
            case 0:
            {
                int nTrayID=trayObj.getTrayID();
                obj=getInputSlotString(nTrayID);
                break;
            }
            case 1:
            {
                obj=new Integer(trayObj.getTrayRemainderID());
                break;
            }
            case 2:
            {
                obj=getMediaSizeName(trayObj.getMediaSizeID());
                break;
            }
            case 3:
            {
                //convert unit
                if(deviceInfoDlg.unitList!=null)
                {
                    int nIndex=deviceInfoDlg.unitList.getSelectedIndex();
                    obj=getMediaSizeDimension(trayObj.getMediaSizeF(),nIndex);
                }
                else
                    obj=getMediaSizeDimension(trayObj.getMediaSizeF(),0);
                break;
            }
            case 4:
            {
                obj=getMediaType(trayObj.getMediaTypeID());
                break;
            }
            default:
                break;
        }
        return obj;
    }
    public Class getColumnClass(int c)
    {
        return columnTypes[c].getClass();
    }

    public boolean isCellEditable(int row,int col)
    {
        return false;
    }

    /**
     * Empty because isCellEditable is always false, so no edit reaches the data.
     */
    public void setValueAt(Object value,int row,int col)
    {
        
    }
    
    //get function 
    private String[] getColumnNames()
    {
        String[] columns={framework.getResString("DM.info.inputslot"),
                    		 framework.getResString("DM.info.mediaremainder"),
                    		 framework.getResString("DM.info.medianame"),
                    		 framework.getResString("DM.info.mediasize"),
                    		 framework.getResString("DM.info.mediatype")
                    		};
        return columns;
    }
    
    /**
     * IDs 1 to 9 map to their own slot names. Any other ID, including 0, is shown with the bypass
     * label, so the initial "Unknown" is never returned.
     */
    private String getInputSlotString(int nTrayID)
    {
        String strInputSlot="Unknown";
        switch(nTrayID)
        {
            case 1:
                strInputSlot=framework.getResString("DM.info.inputslot.bypass");
                break;
            case 2:
                strInputSlot=framework.getResString("DM.info.inputslot.tray1");
                break;
            case 3:
                strInputSlot=framework.getResString("DM.info.inputslot.tray2");
                break;
            case 4:
                strInputSlot=framework.getResString("DM.info.inputslot.tray3");
                break;
            case 5:
                strInputSlot=framework.getResString("DM.info.inputslot.lct");
                break;
            case 6:
                strInputSlot=framework.getResString("TPL.dt.inputslot.Tray5");
                break;
            case 7:
                strInputSlot=framework.getResString("TPL.dt.inputslot.Tray6");
                break;
            case 8:
                strInputSlot=framework.getResString("TPL.dt.inputslot.insert1");
                break;
            case 9:
                strInputSlot=framework.getResString("TPL.dt.inputslot.insert2");
                break;
            default:
                strInputSlot=framework.getResString("DM.info.inputslot.bypass");
                break;
        }
        return strInputSlot;
    }
    /**
     * Returns the remainder ID as plain decimal text; the initial "Unknown" is always replaced.
     */
    private String getInputSlotRemainder(int nRemainderID)
    {
        String strRemainder="Unknown";
        strRemainder=String.valueOf(nRemainderID);
        return strRemainder;
    }
    public String getMediaSizeName(int nMediaSizeID)
    {
        String strMediaSizeName="Unknown";
        strMediaSizeName=DeviceParameter.getMediaName(nMediaSizeID);
        return strMediaSizeName;
    }
    
    /**
     * Formats width*height followed by a unit word. Index 0 and any unknown index give millimetres
     * with one decimal, e.g. 210 by 297 gives "210.0*297.0" and then the mm word. Index 1 converts
     * to inches with two decimals, and index 2 converts to points with one decimal.
     */
    public String getMediaSizeDimension(DimensionF mediaSizeF,int nUnit)
    {
        StringBuffer strTempBuf=new StringBuffer();
        float fPageSizeX=mediaSizeF.getWidth();
        float fPageSizeY=mediaSizeF.getHeight();
        // The pattern has no grouping, so large values print without separators; the decimal
        // separator follows the default locale.
        DecimalFormat format=new DecimalFormat("##########");
        switch(nUnit)
        {
        	case 0:
            {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
                strTempBuf.append(framework.getResString("Word.mm"));
                break;
            }
            case 1:
            {
                
                fPageSizeX=RipJobTag.convertFromMM(fPageSizeX,1);
                fPageSizeY=RipJobTag.convertFromMM(fPageSizeY,1);
                format.setMaximumFractionDigits(2);
                format.setMinimumFractionDigits(2);
                strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
                strTempBuf.append(framework.getResString("Word.inch"));
                break;
            }
            case 2:
            {
                fPageSizeX=RipJobTag.convertFromMM(fPageSizeX,2);
                fPageSizeY=RipJobTag.convertFromMM(fPageSizeY,2);
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
                strTempBuf.append(framework.getResString("Word.point"));
                break;
            }
            default:
            {
                format.setMaximumFractionDigits(1);
                format.setMinimumFractionDigits(1);
                strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
                strTempBuf.append(framework.getResString("Word.mm"));
                break;
            }
        }
        return strTempBuf.toString();
    }
    public String getMediaType(int nMediaTypeID)
    {
        String strMediaType;
        switch(nMediaTypeID)
        {
        	// IDs 1 to 11 have their own names; 0 and every other ID fall to this branch and read
        	// as normal media.
        	default:
                strMediaType=framework.getResString("DM.info.mediatype.normal");
                break;
            case 1:
                strMediaType=framework.getResString("DM.info.mediatype.recycled");
                break;
            case 2:
                strMediaType=framework.getResString("DM.info.mediatype.colored");
                break;
            case 3:
                strMediaType=framework.getResString("DM.info.mediatype.highquality");
                break;
            case 4:
                strMediaType=framework.getResString("DM.info.mediatype.coated");
                break;
            case 5:
                strMediaType=framework.getResString("DM.info.mediatype.colorcopy");
                break;
            case 6:
                strMediaType=framework.getResString("DM.info.mediatype.coatedmatteoffset");
                break;
            case 7:
                strMediaType=framework.getResString("DM.info.mediatype.tab");
                break;
            case 8:
                strMediaType=framework.getResString("DM.info.mediatype.userdef1");
                break;
            case 9:
                strMediaType=framework.getResString("DM.info.mediatype.userdef2");
                break;
            case 10:
                strMediaType=framework.getResString("DM.info.mediatype.userdef3");
                break;
            case 11:
                strMediaType=framework.getResString("DM.info.mediatype.userdef4");
                break;
        }
        return strMediaType;
    }
}
