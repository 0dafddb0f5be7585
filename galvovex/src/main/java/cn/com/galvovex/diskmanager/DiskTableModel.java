/*
 * Adapts a LinkedList of DiskObject rows to a read-only Swing table with five localised columns:
 * volume, file system, total space, free space and free percentage. Callers fill the list obtained
 * from getData, and the model raises no change events itself. getValueAt formats each cell on
 * demand: it turns sizes into MB or GB text and returns one shared label for the volume column.
 */
package cn.com.galvovex.diskmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.BaseJobTag;
import cn.com.galvovex.utilities.DiskObject;
import cn.com.galvovex.utilities.StatusLabel;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

class DiskTableModel extends AbstractTableModel {
    private String[] columnNames;
    /**
     * Its String class is reported as the class of every column.
     */
    final String columnTypes = "Name";
    private LinkedList data;
    /**
     * One label is reused for every volume cell. Each getValueAt for column 0 resets its text, so
     * a returned value reflects only the most recent row asked for.
     */
    protected StatusLabel diskVolume;
    
    private Framework framework;
    private DiskManagerPane diskManagerPane;
    
    public DiskTableModel( DiskManagerPane diskManagerPane ) {
        this.diskManagerPane = diskManagerPane;
        framework = diskManagerPane.framework;
        
        diskVolume = new StatusLabel();
        diskVolume.setIcon( framework.getResIcon( "hdd16" ) );
        
        // Column names are looked up once, at construction, from the Framework resources.
        columnNames = getColumnNames();
        
        data = new LinkedList();
    }
    
    public LinkedList getData() {
        return data;
    }
    
    public int getColumnCount() {
        return columnNames.length;
    }
    
    public int getRowCount() {
        return data.size();
    }
    
    public String getColumnName( int col ) {
        return columnNames[col];
    }
    
    public Object getValueAt( int row, int col ) {
        Object obj = null;
        // Each row must hold a DiskObject, or this cast fails.
        DiskObject diskObject = ( DiskObject ) data.get( row );
        
        int nSpace;
        String strSpace;
        
        switch( col ) {
            case 0:
                diskVolume.setText( diskObject.getVolumeName() );
                obj = diskVolume;
                break;
            case 1:
                obj = diskObject.getFSName();
                break;
            case 2:
                nSpace = diskObject.getTotalSpace();
                strSpace = "";
                // Values over 1024 are divided by 1024 and rounded to 2 digits with a GB suffix;
                // 1024 and below print as whole MB. For example, 2048 passes 2.0 to
                // getRoundString, while 1024 shows as "1024 MB".
                if ( nSpace > 1024 ) {
                    strSpace = BaseJobTag.getRoundString( ( ( ( float ) nSpace ) / 1024 ), 2 );
                    strSpace += " GB";
                }
                else {
                    strSpace = String.valueOf( nSpace );
                    strSpace += " MB";
                }
                obj = strSpace;
                break;
            case 3:
                nSpace = diskObject.getFreeSpace();
                strSpace = "";
                if ( nSpace > 1024 ) {
                    strSpace = BaseJobTag.getRoundString( ( ( ( float ) nSpace ) / 1024 ), 2 );
                    strSpace += " GB";
                }
                else {
                    strSpace = String.valueOf( nSpace );
                    strSpace += " MB";
                }
                obj = strSpace;
                break;
            case 4:
                int nTotalSpace = diskObject.getTotalSpace();
                int nFreeSpace = diskObject.getFreeSpace();
                
                // Integer percentage, truncated, e.g. 1500 free of 4000 gives 37. A total of 0
                // gives 0. The product is computed as a long so large sizes do not overflow.
                int nPercentage = ( nTotalSpace == 0 ) ? 0 : ( int ) ( ( ( long ) nFreeSpace * 100 ) / nTotalSpace );
                // Sent as plain digits, with no percent sign.
                obj = String.valueOf( nPercentage );
                break;
        }
        
        return obj;
    }
    
    public Class getColumnClass( int c ) {
        return columnTypes.getClass();
    }
    
    /**
     * No cell is editable, and setValueAt below discards whatever is passed to it.
     */
    public boolean isCellEditable( int row, int col ) {
        boolean bRet = false;
        
        return bRet;
    }
    
    public void setValueAt( Object value, int row, int col ) {
    }
    
    private String[] getColumnNames() {
        String[] columns = new String[] {
                               framework.getResString( "Word.volume" ),
                               framework.getResString( "Word.filesystem" ),
                               framework.getResString( "Word.totalspace" ),
                               framework.getResString( "Word.freespace" ),
                               framework.getResString( "Word.percentage" ),
                           };
        
        return columns;
    }
}
