/*
 * Builds and shows a modal settings panel that edits a DiskPolicyObject. One titled group holds
 * the free-space warning and critical thresholds, and the other widgets are an auto-check switch
 * with start hour, job live time and interval spinners. The constructor lays out the widgets,
 * localises them through the Framework, then binds Escape and Enter. A caller passes the policy in
 * with setDiskPolicyObject, which copies its values into the widgets, then calls showDialog, which
 * blocks until OK, Cancel or window close. OK copies the widgets back into the same policy object
 * and returns 0; Cancel, Escape and closing return 1 and leave the object untouched.
 */
package cn.com.galvovex.diskmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DiskPolicyObject;
import cn.com.galvovex.utilities.FZFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

/**
 * Extends JPanel so that the panel itself becomes the content pane of the dialog window that
 * showDialog creates on first use.
 */
public class DiskPolicyDlg extends JPanel{
    /**
     * Null until the first showDialog call, then reused for every later showing; dispose checks it
     * for null before use.
     */
    private JDialog             parent;
    private String              strTitle;
    private Icon                okIcon;
    private Icon                cancelIcon;
    
    private JPanel              contentPane;
    
    //Size Check Panel
    private JPanel              sizeCheckPane;
    private TitledBorder        sizeCheckBorder;
    
    private JLabel              warnSizeLabel;
    private JSpinner            warnSizeSpinner;
    private SpinnerNumberModel  warnSizeModel;
    private JLabel              criticalSizeLabel;
    private JSpinner            criticalSizeSpinner;
    private SpinnerNumberModel  criticalSizeModel;
    
    //Auto Check Panel
    private JPanel              autoCheckPane;
    private TitledBorder        autoCheckBorder;
    
    private JCheckBox           autoCheckBox;
    private JLabel              checkTimeLabel;
    private JSpinner            startTimeSpinner;
    private SpinnerNumberModel  startTimeModel;
    private JLabel              liveTimeLabel;
    private JSpinner            liveTimeSpinner;
    private SpinnerNumberModel  liveTimeModel;
    private JLabel              intervalTimeLabel;
    private JSpinner            intervalTimeSpinner;
    private SpinnerNumberModel  intervalTimeModel;
    
    //Action Panel
    private JPanel              actionPane;
    private JButton             okBtn;
    private JButton             cancelBtn;
    
    private Framework           framework;
    private DiskPolicyObject    diskPolicyObject;
    
    /**
     * Result of the last showing: 0 after OK, 1 after Cancel, Escape or window close. It starts at
     * 1, and showDialog returns it once the modal show has ended.
     */
    int                         nReturnFlag;
    
    public DiskPolicyDlg( Framework framework ) {
        super();
        this.framework = framework;
        
        // There is no policy yet, so setDiskPolicyObject must be called before the dialog is
        // shown. Both directions of updateData dereference this field.
        diskPolicyObject = null;
        nReturnFlag = 1;
        
        try {
            // Any exception while building the widgets is only printed, and construction goes on
            // with whatever was created.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Must run after jbInit, because it registers the keys on contentPane, which jbInit
        // creates.
        registerPrivateKeyboardActions();
    }
    
    public int showDialog() {
        // The window is built once; later calls skip this block and only show it again.
        if ( parent == null ) {
            String strTitle = framework.getResString( "DM.dlg.title" );
            
            // On the Aqua look the window comes from JOptionPane.createDialog, elsewhere from a
            // JDialog built with modal set to true. Both are modal, so parent.show() below does
            // not return until the window is disposed.
            if ( framework.isMacOSX_Aqua() ) {
                JOptionPane optionPane = new JOptionPane();
                parent = optionPane.createDialog( framework, strTitle );
            }
            else {
                parent = new JDialog( framework, strTitle, true );
            }
            
            // pack sizes the window to this panel's preferred size, and the centring below relies
            // on that size.
            parent.setContentPane( this );
            parent.pack();
            
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // Centres using the framework's size and position. Math.abs keeps the offset
            // non-negative when the dialog is larger. For example, an 800x600 frame and a 400x300
            // dialog give (200,150); a 900-wide dialog gives |(800-900)/2| = 50.
            point.x = framework.getX() + Math.abs( (dSizeParent.width - dSize.width) / 2 );
            point.y = framework.getY() + Math.abs( (dSizeParent.height - dSize.height) / 2 );
            parent.setLocation( point );
            parent.setResizable( false );
            
            // Closing through the window frame counts as cancel and ends the modal show the same
            // way the Cancel button does.
            parent.addWindowListener( new WindowAdapter() {
                public void windowClosing (WindowEvent e) {
                    nReturnFlag = 1;
                    dispose();
                }
            });
        }
        
        // Makes OK the root pane's default button on every showing, including reuse of an existing
        // window.
        parent.getRootPane().setDefaultButton( okBtn );
        parent.show();
        
        // Read after the modal show returns, by which point a button, key or close handler has set
        // it.
        return nReturnFlag;
    }
    
    /**
     * Loads the given policy into the widgets at once through updateData(false). On OK the same
     * object is written back, so the caller sees the edits through its own reference.
     */
    public void setDiskPolicyObject ( DiskPolicyObject diskPolicyObject ) {
        this.diskPolicyObject = diskPolicyObject;
        updateData ( false );
    }
    
    public DiskPolicyObject getDiskPolicyObject () {
        return this.diskPolicyObject;
    }
    
    /**
     * Disposing the window ends the modal show inside showDialog. Before the window exists, the
     * call does nothing.
     */
    public void dispose() {
        if ( parent != null ) {
            parent.dispose();
        }
    }
    
    /**
     * Builds every widget and lays them out, then replaces the placeholder English texts with
     * resource strings.
     */
    private void jbInit() throws Exception{
        //Content Panel
        contentPane = new JPanel( new BorderLayout( 2,4 ) );
        
        //Size Check Panel
        sizeCheckPane = new JPanel( new GridBagLayout() );
        sizeCheckBorder = new TitledBorder( "Disk Free Space(MB)" );
        sizeCheckPane.setBorder ( sizeCheckBorder );
        
        // The tooltip shows the spinner's allowed range, for example "3000 -- 6000". These numbers
        // are written out by hand and must match the model bounds set below.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append( 3000 ).append( " -- " ).append( 6000 );
        
        warnSizeLabel = new JLabel ();
        warnSizeLabel.setText ( "Warn Space" );
        warnSizeLabel.setToolTipText( strBuf.toString() );
        
        // The warning threshold runs from 3000 to 6000 in steps of 100. The model holds Integers,
        // which updateData relies on when it casts getValue().
        warnSizeModel = new SpinnerNumberModel ();
        warnSizeModel.setMaximum( new Integer( 6000 ) );
        warnSizeModel.setMinimum( new Integer( 3000 ) );
        warnSizeModel.setStepSize( new Integer( 100 ) );
        warnSizeSpinner = new JSpinner( warnSizeModel );
        warnSizeSpinner.setToolTipText( strBuf.toString() );
        
        strBuf = new StringBuffer();
        strBuf.append( 1000 ).append( " -- " ).append( 2000 );
        
        criticalSizeLabel = new JLabel ();
        criticalSizeLabel.setText ( "Critical Space" );
        criticalSizeLabel.setToolTipText( strBuf.toString() );
        
        // The critical threshold runs from 1000 to 2000 in steps of 100, entirely below the
        // warning range.
        criticalSizeModel = new SpinnerNumberModel ();
        criticalSizeModel.setMaximum( new Integer( 2000 ) );
        criticalSizeModel.setMinimum( new Integer( 1000 ) );
        criticalSizeModel.setStepSize( new Integer( 100 ) );
        criticalSizeSpinner = new JSpinner( criticalSizeModel );
        criticalSizeSpinner.setToolTipText( strBuf.toString() );
        
        // Everything sits in one row: the warning label and spinner in columns 0 and 1, and the
        // critical pair in columns 2 and 3. The critical label has a wider left inset to separate
        // the two pairs.
        sizeCheckPane.add ( warnSizeLabel,
                            new GridBagConstraints ( 0,0,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        sizeCheckPane.add ( warnSizeSpinner,
                            new GridBagConstraints ( 1,0,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        
        sizeCheckPane.add ( criticalSizeLabel,
                            new GridBagConstraints ( 2,0,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,20,6,0 ), 0,0 )
                        );
        sizeCheckPane.add ( criticalSizeSpinner,
                            new GridBagConstraints ( 3,0,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        
        // An empty box in column 4 takes all extra width through weightx 1.0, which keeps the four
        // controls packed to the left.
        Box horizontalBox = Box.createHorizontalBox ();
        sizeCheckPane.add ( horizontalBox,
                            new GridBagConstraints ( 4,0,1,1,1.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.HORIZONTAL,
                            new Insets ( 0,0,0,0 ), 0,0 )
                        );
        
        //Auto Check Panel
        autoCheckPane = new JPanel( new GridBagLayout () );
        autoCheckBorder = new TitledBorder( "Auto Check Policy (Hours)" );
        autoCheckPane.setBorder ( autoCheckBorder );
        
        autoCheckBox = new JCheckBox ();
        autoCheckBox.setText ( "Enable auto check" );
        // Toggling the box enables or disables the three time spinners through setSpinnerEnable.
        autoCheckBox.addActionListener ( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                autoCheckBox_actionPerformed( e );
            }
        } );
        
        strBuf = new StringBuffer ();
        strBuf.append( 0 ).append( " -- " ).append( 23 );
        
        checkTimeLabel = new JLabel ();
        checkTimeLabel.setText ( "Start check time" );
        checkTimeLabel.setToolTipText( strBuf.toString() );
        
        // Start hour of the day, from 0 to 23 in steps of 1.
        startTimeModel = new SpinnerNumberModel ();
        startTimeModel.setMaximum( new Integer( 23 ) );
        startTimeModel.setMinimum( new Integer( 0 ) );
        startTimeModel.setStepSize( new Integer( 1 ) );
        startTimeSpinner = new JSpinner( startTimeModel );
        startTimeSpinner.setToolTipText( strBuf.toString() );
        startTimeSpinner.setPreferredSize ( new Dimension ( 80,26 ) );
        
        strBuf = new StringBuffer ();
        strBuf.append( 24 ).append( " -- " ).append( 24*4 );
        
        liveTimeLabel = new JLabel ();
        liveTimeLabel.setText ( "Job live time" );
        liveTimeLabel.setToolTipText( strBuf.toString() );
        
        // Live time runs from 24 to 96 hours, that is one to four days, in steps of 2.
        liveTimeModel = new SpinnerNumberModel ();
        liveTimeModel.setMaximum( new Integer( 24*4 ) );
        liveTimeModel.setMinimum( new Integer( 24*1 ) );
        liveTimeModel.setStepSize( new Integer( 2 ) );
        liveTimeSpinner = new JSpinner( liveTimeModel );
        liveTimeSpinner.setToolTipText( strBuf.toString() );
        liveTimeSpinner.setPreferredSize ( new Dimension ( 80,26 ) );
        
        strBuf = new StringBuffer ();
        strBuf.append( 2 ).append( " -- " ).append( 24 );
        
        intervalTimeLabel = new JLabel ();
        intervalTimeLabel.setText ( "Check time interval" );
        intervalTimeLabel.setToolTipText( strBuf.toString() );
        
        // The interval runs from 2 to 24 hours in steps of 2.
        intervalTimeModel = new SpinnerNumberModel ();
        intervalTimeModel.setMaximum( new Integer( 24 ) );
        intervalTimeModel.setMinimum( new Integer( 2 ) );
        intervalTimeModel.setStepSize( new Integer( 2 ) );
        intervalTimeSpinner = new JSpinner( intervalTimeModel );
        intervalTimeSpinner.setToolTipText( strBuf.toString() );
        intervalTimeSpinner.setPreferredSize ( new Dimension ( 80,26 ) );
        
        // The checkbox spans both columns of row 0, and the three label and spinner pairs fill
        // rows 1 to 3.
        autoCheckPane.add ( autoCheckBox,
                            new GridBagConstraints ( 0,0,2,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,0,0 ), 0,0 )
                        );
        // Row 4 holds an empty box with both weights set to 1.0. It soaks up spare space so that
        // the filled rows stay at the top left.
        Box verticalBox = Box.createVerticalBox ();
        autoCheckPane.add ( verticalBox,
                            new GridBagConstraints ( 0,4,2,1,1.0,1.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.BOTH,
                            new Insets ( 0,0,0,0 ), 0,0 )
                        );
        autoCheckPane.add ( checkTimeLabel,
                            new GridBagConstraints ( 0,1,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        autoCheckPane.add ( startTimeSpinner,
                            new GridBagConstraints ( 1,1,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,20,6,0 ), 0,0 )
                        );
        autoCheckPane.add ( liveTimeLabel,
                            new GridBagConstraints ( 0,2,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        autoCheckPane.add ( liveTimeSpinner,
                            new GridBagConstraints ( 1,2,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,20,6,0 ), 0,0 )
                        );
        autoCheckPane.add ( intervalTimeLabel,
                            new GridBagConstraints ( 0,3,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,10,6,0 ), 0,0 )
                        );
        autoCheckPane.add ( intervalTimeSpinner,
                            new GridBagConstraints ( 1,3,1,1,0.0,0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE,
                            new Insets ( 6,20,6,0 ), 0,0 )
                        );
        
        //Action Panel
        actionPane = new JPanel( new FZFlowLayout( true,10 ) );
        
        // The buttons get English texts here; setLocalization then gives them icons and resource
        // texts.
        okBtn = new JButton ();
        okBtn.putClientProperty ( "IsRectButton",Boolean.TRUE );
        okBtn.setText ( "Ok" );
        okBtn.addActionListener ( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBtn_actionPerformed( e );
            }
        } );
        
        cancelBtn = new JButton ();
        cancelBtn.putClientProperty ( "IsRectButton",Boolean.TRUE );
        cancelBtn.setText ( "Cancel" );
        cancelBtn.addActionListener ( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelBtn_actionPerformed( e );
            }
        } );
        
        actionPane.add ( okBtn );
        actionPane.add ( cancelBtn );
        
        //ContextPane
        contentPane.add ( sizeCheckPane, BorderLayout.NORTH );
        contentPane.add ( actionPane, BorderLayout.SOUTH );
        
        // The outer panel keeps contentPane at its preferred height, pinned to the top.
        setLayout ( new BorderLayout( 2,4 ) );
        add ( contentPane, BorderLayout.NORTH );
        
        // Called last because it sets text on components created above.
        setLocalization ();
    }
    
    /**
     * Overwrites the border titles, labels and button texts with strings looked up by key from the
     * Framework resources. It also sets the two button icons.
     */
    private void setLocalization () {
        okIcon = framework.getResIcon ( "ok16" );
        cancelIcon = framework.getResIcon ( "cancel16" );
        
        okBtn.setIcon ( okIcon );
        cancelBtn.setIcon ( cancelIcon );
        
        okBtn.setText ( framework.getResString ( "Word.ok" ) );
        cancelBtn.setText ( framework.getResString ( "Word.cancel" ) );
        
        sizeCheckBorder.setTitle( framework.getResString ( "DM.dlg.space.title" ) );
        warnSizeLabel.setText( framework.getResString ( "DM.dlg.space.warn" ) );
        criticalSizeLabel.setText( framework.getResString ( "DM.dlg.space.critical" ) );
        
        autoCheckBorder.setTitle( framework.getResString ( "DM.dlg.check.title" ) );
        autoCheckBox.setText( framework.getResString ( "DM.dlg.check.auto" ) );
        checkTimeLabel.setText( framework.getResString ( "DM.dlg.check.checktime" ) );
        liveTimeLabel.setText( framework.getResString ( "DM.dlg.check.livetime" ) );
        intervalTimeLabel.setText( framework.getResString ( "DM.dlg.check.intervaltime" ) );
    }
    
    /**
     * Copies data in the direction the flag picks. True reads every widget into diskPolicyObject;
     * false writes the object's values into the widgets. Both directions need a non-null policy,
     * and both return true.
     */
    boolean updateData( boolean isUpdated ) {
        boolean isRet = true;
        
        if ( isUpdated == true ) {
            // The cast holds because each model was given Integer bounds and step, and the load
            // branch below sets Integers.
            int nValue = ((Integer)(warnSizeSpinner.getValue())).intValue();
            diskPolicyObject.setWarnSpace( nValue );
            
            nValue = ((Integer)(criticalSizeSpinner.getValue())).intValue();
            diskPolicyObject.setCriticalSpace( nValue );
            
            boolean isSelected = autoCheckBox.isSelected ();
            diskPolicyObject.setAutoCheck ( isSelected );
            
            nValue = ((Integer)(startTimeSpinner.getValue())).intValue();
            diskPolicyObject.setStartTime( nValue );
            
            nValue = ((Integer)(liveTimeSpinner.getValue())).intValue();
            diskPolicyObject.setLiveTime( nValue );
            
            nValue = ((Integer)(intervalTimeSpinner.getValue())).intValue();
            diskPolicyObject.setIntervalTime( nValue );
        }
        else {
            warnSizeSpinner.setValue( new Integer( diskPolicyObject.getWarnSpace() ));
            criticalSizeSpinner.setValue( new Integer( diskPolicyObject.getCriticalSpace() ));
            
            boolean isSelected = diskPolicyObject.isAutoCheck();
            autoCheckBox.setSelected( isSelected );
            
            startTimeSpinner.setValue( new Integer( diskPolicyObject.getStartTime() ));
            liveTimeSpinner.setValue( new Integer( diskPolicyObject.getLiveTime() ));
            intervalTimeSpinner.setValue( new Integer( diskPolicyObject.getIntervalTime() ));
            
            // Sets spinner enablement from the loaded checkbox state here. setSelected fires no
            // action event, so autoCheckBox_actionPerformed does not run on load.
            setSpinnerEnable ( isSelected );
        }
        
        return isRet;
    }
    
    void autoCheckBox_actionPerformed(ActionEvent e) {
        boolean isSelected = autoCheckBox.isSelected ();
        setSpinnerEnable ( isSelected );
    }
    
    private void setSpinnerEnable( boolean isEnabled ) {
        startTimeSpinner.setEnabled ( isEnabled );
        liveTimeSpinner.setEnabled ( isEnabled );
        intervalTimeSpinner.setEnabled ( isEnabled );
    }
    
    /**
     * Writes the widgets into the policy, records 0 and closes the window, which lets showDialog
     * return.
     */
    private void okBtn_actionPerformed(ActionEvent e) {
        if ( updateData ( true ) == false ) {
            return;
        }
        
        nReturnFlag = 0;
        dispose();
    }
    
    /**
     * Records 1 and closes the window without touching the policy object.
     */
    private void cancelBtn_actionPerformed(ActionEvent e) {
        nReturnFlag = 1;
        dispose();
    }
    
    /**
     * Binds the keys on contentPane with WHEN_IN_FOCUSED_WINDOW, so they fire whichever child
     * component has focus.
     */
    private void registerPrivateKeyboardActions() {
        // Escape : Cancel
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE,0,false );
        contentPane.registerKeyboardAction( new KeyPressedAction ( this, KeyEvent.VK_ESCAPE ),
                                            escapeKeyStroke,
                                            JComponent.WHEN_IN_FOCUSED_WINDOW );
        
        // Enter : OK or Cancel
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER,0,false );
        contentPane.registerKeyboardAction( new KeyPressedAction ( this, KeyEvent.VK_ENTER ),
                                            enterKeyStroke,
                                            JComponent.WHEN_IN_FOCUSED_WINDOW );
    }
    
    /**
     * One instance is made per key, and the key code given at registration decides what the action
     * does.
     */
    static class KeyPressedAction extends AbstractAction {
        int m_iKey;
        final DiskPolicyDlg dialog;
        
        KeyPressedAction ( DiskPolicyDlg dlg,int iKey ) {
            dialog = dlg;
            m_iKey = iKey;
        }
        
        public void actionPerformed( ActionEvent e ) {
            switch ( m_iKey ) {
                case KeyEvent.VK_ENTER: {
                    // Enter on a focused Cancel button cancels; from anywhere else it confirms.
                    // The handlers receive a null event, which they do not read.
                    if ( dialog.cancelBtn.isFocusOwner() ) {
                        dialog.cancelBtn_actionPerformed( null );
                    }
                    else {
                        dialog.okBtn_actionPerformed( null );
                    }
                    break;
                }
                case KeyEvent.VK_ESCAPE: {
                    dialog.cancelBtn_actionPerformed( null );
                    break;
                }
            }
        }
    }
}
