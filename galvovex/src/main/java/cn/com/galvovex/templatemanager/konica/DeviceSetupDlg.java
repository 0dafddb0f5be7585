/*
 * Builds the device settings panel with its button row and shows it in a dialog whose result is
 * read from nReturnFlag. The flag is 0 when Ok, Print or Suspend closes the dialog after the
 * DeviceSetupPane accepts its data, and 1 on Cancel or window close. The constructor picks the
 * layout once from reprint: zero gives Ok and Cancel, and any other value gives Print
 * (waitingBtn), Suspend (holdingBtn) and Cancel. Parameters flow into the pane through
 * setTemplateParam and are read back through updateData, which Ok, Print and Suspend call before
 * closing. The Cancel, Print and Suspend handlers also set flags on the JobManager found under the
 * "Job Manager" tree node, and Print can mark a queued job's status.
 */
package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.jobmanager.JobManager;
import cn.com.galvovex.jobmanager.JobQueModel;
import cn.com.galvovex.utilities.BaseSimpleJob;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.FZFlowLayout;
import cn.com.galvovex.utilities.JobManagerInterface;
import cn.com.galvovex.utilities.TemplateParam;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

public class DeviceSetupDlg extends JPanel
{
    /**
     * Created by the first showDialog call and reused afterwards; null until then, which dispose
     * checks.
     */
    JDialog parent ;
    private String title;
    private Icon deviceIcon;
    private Icon okIcon;
    private Icon cancelIcon;
    private Icon waitingIcon;
    private Icon holdingIcon;
    private JPanel controlPane;
    private JTabbedPane paramTab;
    private DeviceSetupPane devicePane;
    private JButton okBtn;
    private JButton cancelBtn;
    private JButton waitingBtn;
    private JButton holdingBtn;
    TemplateParam templateParam;
    Framework framework;
    /**
     * Result read by showDialog callers: 0 means accepted, 1 means cancelled; it starts at 1, so a
     * dialog closed without an accepting button reports cancel.
     */
    int nReturnFlag;
    /**
     * Zero selects the Ok/Cancel layout; any other value selects the Print/Suspend/Cancel layout
     * and makes Enter act as Print.
     */
    private int isReprint;
    /**
     * Copied from the DeviceSetupPane right after it is built in jbInit; stays false if jbInit
     * throws before that point.
     */
    private boolean isInitSuccess = false;
    
    public DeviceSetupDlg(Framework framework,String strTitle,TemplateParam templateParam,int reprint)
    {
        this.framework = framework;
        this.title = strTitle;
		this.templateParam  = templateParam;
		this.isReprint = reprint;
		nReturnFlag = 1;
        // An exception from jbInit is only printed, so construction still completes and the
        // keyboard actions are still registered.
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        registerPrivateKeyboardActions();
    }
    
    public DeviceSetupDlg(Framework framework ,String strTitle,TemplateParam templateParam, boolean isPrintSetting,int reprint)
    {
        this(framework,strTitle,templateParam,reprint);
        // Runs after the delegated constructor, so devicePane already exists when the print-setup
        // flag is applied.
        devicePane.setIsPrintSetup(isPrintSetting);
    }
    
    /**
     * Get Template Param
     */
    public TemplateParam getTemplateParam()
    {
        return templateParam;
    }
    
    /**
     * Set Template Param
     */
    public void setTemplateParam(TemplateParam templateParam,boolean isPrintSetting)
    {
        // The print-setup flag reaches the pane before the parameters do; the boolean returned by
        // the overload is discarded here.
        devicePane.setIsPrintSetup(isPrintSetting);
        setTemplateParam(templateParam);
    }
    
    /**
     * Set Template Param
     * true : Update Successfully
     * false : Update error
     */
    public boolean setTemplateParam(TemplateParam templateParam)
    {
        this.templateParam = templateParam;
        
        // Pushes the parameters into the pane, then asks the pane to read them back via
        // updateData(false); the return value is whatever the pane reports.
        devicePane.setTemplateParam(templateParam);
        
        return updateData(false);
    }
    
    /**
     * show Dialog
     */
    public int showDialog(Component comp, boolean isPrintSetting)
    {
        // Only the first call builds and positions the window; later calls reuse it and just
        // update the print-setup flag before showing it again.
        if(parent == null)
        {
            
        	// Under the Mac Aqua look the window comes from JOptionPane.createDialog, otherwise
        	// from DialogPane with the title and a true flag.
        	if(framework.isMacOSX_Aqua()){
        		JOptionPane optionPane = new JOptionPane();
            	parent = optionPane.createDialog(comp, title);
        	}else{
        		parent = DialogPane.createDialog(comp ,title,true);
        	}
            
            parent.setContentPane(this);
            parent.pack();
            Dimension dSizeParent = framework.getSize();
            Dimension dSize = parent.getSize();
            Point point = new Point();
            // Centred within the framework, offset from its screen position. Example: 1024x768
            // and 400x300 give (312, 234). Math.abs keeps a larger dialog on screen: 1200 wide in
            // 1024 gives 88, not -88.
            point.x = framework.getX() + Math.abs((dSizeParent.width-dSize.width)/2);
            point.y = framework.getY() + Math.abs((dSizeParent.height-dSize.height)/2);
            parent.setLocation(point);
            parent.setResizable(false);
            // Closing the window from its frame counts as cancel; unlike the Cancel button it
            // leaves the JobManager flags untouched.
            parent.addWindowListener( new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    parent.dispose();
                    nReturnFlag = 1;
                }
            });
            
        }
        devicePane.setIsPrintSetup(isPrintSetting);
        // The flag is returned after show() returns, so it reflects the button pressed only when
        // the window blocks until closed, as a JOptionPane dialog does.
        parent.show();
        return nReturnFlag;
    }
    
    /**
     * dispose this dialog
     *
     */
    public void dispose()
    {
        // Does nothing if showDialog has never run.
        if(parent != null)
        {
            parent.dispose();
        }
    }

    public int getReturnFlag()
    {
        return nReturnFlag;
    }

    // *****************************************************************************
	// Name : updateData
	// Input : None
	// Output : None
	// Return type : boolean
	// Function : Gets data from dialog and update
	// *****************************************************************************
    boolean updateData(boolean isUpdated)
    {
        boolean bRet = false;
    	// get data from devicePane.
        bRet = devicePane.updateData(isUpdated);
    	return bRet;
    }

    private void jbInit() throws Exception
    {
        
        okBtn = new JButton();
        okBtn.setText("Ok");
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                okBtn_actionPerformed(e);
            }
        });
    	cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
    	cancelBtn.setText("Cancel");
    	cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                cancelBtn_actionPerformed(e);
            }
        });
    	controlPane = new JPanel(new FZFlowLayout(true,20));
    	controlPane.add(okBtn);
    	controlPane.add(cancelBtn);
        controlPane.putClientProperty("Issetupsouth", Boolean.TRUE);
        
        waitingBtn = new JButton();
        waitingBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        waitingBtn.setText("Waiting");
        waitingBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                waitingBtn_actionPerformed(e);
            }
        });
        holdingBtn = new JButton();
        holdingBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        holdingBtn.setText("Holding");
        holdingBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                holdingBtn_actionPerformed(e);
            }
        });
        // cancelBtn is reassigned here, so this instance is the one the control panel,
        // setLocalization and the Enter-key focus check use.
        cancelBtn = new JButton();
        cancelBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        cancelBtn.setText("Cancel");
        cancelBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e){
                cancelBtn_actionPerformed(e);
            }
        });
        // Zero gives Ok and Cancel; any other reprint value gives Print, Suspend and Cancel, all
        // in the same flow layout.
        if(isReprint == 0)
   	    {
            controlPane = new JPanel(new FZFlowLayout(true,20));
            controlPane.add(okBtn);
            controlPane.add(cancelBtn);
            controlPane.putClientProperty("Issetupsouth", Boolean.TRUE);
        }
        else
        {
            controlPane = new JPanel(new FZFlowLayout(true,20));
            controlPane.add(waitingBtn);
            controlPane.add(holdingBtn);
            controlPane.add(cancelBtn);
            controlPane.putClientProperty("Issetupsouth", Boolean.TRUE);
        }
        
        paramTab = new JTabbedPane();
        devicePane = new DeviceSetupPane(this);
        isInitSuccess = devicePane.isInitSuccess();
        
        paramTab.setFocusable(false);
        devicePane.setFocusable(false);
        
        CompoundBorder inner = new CompoundBorder(
	        new BevelBorder(BevelBorder.RAISED,new Color(237,237,237),
	            new Color(237,237,237),new Color(237,237,237),new Color(237,237,237)),
	        new LineBorder(new Color(237,237,237),3,true));
        CompoundBorder outer = new CompoundBorder(
	        new BevelBorder(BevelBorder.RAISED,new Color(237,237,237),
	            new Color(237,237,237),new Color(82,82,82),new Color(82,82,82)),inner);
        // Light gray raised bevel around a rounded 3-pixel line; the outer bevel's darker shadow
        // colors give the pane its raised edge.
        devicePane.setBorder(outer);
        devicePane.setBackground(new Color(237,237,237));
        
        paramTab.addTab("Device", null, devicePane, "");
        paramTab.setBackground(new Color(237,237,237));
        JPanel jp1 = new JPanel();
    	jp1.putClientProperty("Issetupleft", Boolean.TRUE);
    	JPanel jp2 = new JPanel();    	
    	jp2.putClientProperty("Issetupright", Boolean.TRUE);
    	add(jp1,BorderLayout.WEST);
        add(jp2,BorderLayout.EAST);
    	// The layout is set before the final adds so the WEST, EAST, CENTER and SOUTH constraints
    	// are laid out by BorderLayout.
    	setLayout(new BorderLayout());
    	add(jp1,BorderLayout.WEST);
        add(jp2,BorderLayout.EAST);
    	add(paramTab,BorderLayout.CENTER);
    	add(controlPane,BorderLayout.SOUTH);
    	// Must run last: it sets icons on all four buttons and on tab 0, which exist only after
    	// the steps above.
    	setLocalization();
    }
    
    /**
     * Return initialize device successfully or not
     */
    public boolean isInitSuccess()
    {
        return isInitSuccess;
    }
    
    private void setLocalization()
    {
        
        waitingIcon = framework.getResIcon("process16");
        holdingIcon = framework.getResIcon("hold16");
        okIcon = framework.getResIcon("ok16");
        cancelIcon = framework.getResIcon("cancel16");
        okBtn.setIcon(okIcon);
        cancelBtn.setIcon(cancelIcon);
        waitingBtn.setIcon(waitingIcon);
        holdingBtn.setIcon(holdingIcon);
        deviceIcon = framework.getResIcon("device24");
        // Tab index 0 is the single Device tab added in jbInit.
        paramTab.setIconAt(0,deviceIcon);
        
        okBtn.setText(framework.getResString("Word.ok"));
        cancelBtn.setText(framework.getResString("Word.cancel"));
        // The Waiting and Holding buttons take their visible labels from the Word.print and
        // Word.Suspend resources, replacing the texts set in jbInit.
        waitingBtn.setText(framework.getResString("Word.print"));
        holdingBtn.setText(framework.getResString("Word.Suspend"));
        paramTab.setTitleAt(0,framework.getResString("TPL.devicedlg.device"));
        paramTab.setToolTipTextAt(0,framework.getResString("TPL.devicedlg.device.tip"));
    }

    void okBtn_actionPerformed(ActionEvent e)
    { 	
        // If the pane rejects its data the dialog stays open and nReturnFlag keeps its earlier
        // value.
        if(!updateData(true))
    	    return;	
        //Set return value before dispose
        nReturnFlag = 0;
        dispose();
    }
    
    void cancelBtn_actionPerformed(ActionEvent e)
    {  
    	// Fetches the JobManager from the framework tree and marks the reprint as held, in both
    	// layouts, before reporting cancel.
    	JobManagerInterface tempjobmanager = (JobManagerInterface)framework.getTreeNodeObject("Job Manager");
        ((JobManager)tempjobmanager).isreprintholding = true;

        
        //Set return value before dispose
        nReturnFlag = 1;
        dispose();
    }
    
    void waitingBtn_actionPerformed(ActionEvent e)
    { 	
        // Validation comes first, so a rejected pane leaves the dialog open and the JobManager
        // flags unchanged.
        if(!updateData(true))
    	    return; 
        
        JobManagerInterface tempjobmanager = (JobManagerInterface)framework.getTreeNodeObject("Job Manager");
        ((JobManager)tempjobmanager).isreprintholding = false;
        
        // When isprintque is set, the job queue is not touched; only iswaiting is raised and the
        // dialog closes as accepted.
        if(((JobManager)tempjobmanager).isprintque){                
            ((JobManager)tempjobmanager).iswaiting = true;
            nReturnFlag = 0;
            dispose(); 
        	return;
        }	

        // Otherwise the job whose ID equals reprintjobID is looked up in queue model 1; index
        // starts at 0, so when no ID matches the first row is the one updated.
        JobQueModel model = ((JobManager)tempjobmanager).getJobQueModel(1);
            
        int index=0;
        for(int i=0;i<model.getData().size();i++)
        {
            BaseSimpleJob job = (BaseSimpleJob)model.getData().get(i);
            if(job.getJobID() == ((JobManager)tempjobmanager).reprintjobID)
            {
                index=i;
                break;
            }
        }
        BaseSimpleJob job = (BaseSimpleJob)model.getData().get(index);
        
        // Status 1 is written, and the job is removed and re-inserted at the same index, so its
        // list position is unchanged before refreshStatus and the row selection in both the model
        // and the print queue table.
        job.setJobStatus(1);
        
        model.getData().remove(index);
        model.getData().add(index,job);
        
        model.getData().refreshStatus();
        model.setSelectedRow(job);
        ((JobManager)tempjobmanager).getPrintQue().setRowSelectionInterval(index,index);
        
        
        nReturnFlag = 0;
        dispose(); 
    }
    
    void holdingBtn_actionPerformed(ActionEvent e)
    { 	
    	// The held flag is set before validation, so it stays true even when the pane rejects its
    	// data and the dialog remains open.
    	JobManagerInterface tempjobmanager = (JobManagerInterface)framework.getTreeNodeObject("Job Manager");
        ((JobManager)tempjobmanager).isreprintholding = true;
        
        if(!updateData(true))
    	    return;	
        //Set return value before dispose
        nReturnFlag = 0;
        dispose();
    }
    
    private void registerPrivateKeyboardActions() {

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(
                                            KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes Escape and Enter fire from any component in the window, not
        // only when this panel has focus.
        registerKeyboardAction(new KeyPressedAction( this, KeyEvent.VK_ESCAPE),
                               escapeKeyStroke,
                               WHEN_IN_FOCUSED_WINDOW);

        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(
                                            KeyEvent.VK_ENTER, 0, false);
        registerKeyboardAction(new KeyPressedAction( this, KeyEvent.VK_ENTER),
                               enterKeyStroke,
                               WHEN_IN_FOCUSED_WINDOW);

      
    }          
     /**
      * Escape always cancels. Enter cancels when the Cancel button has focus and otherwise acts as
      * Ok, or as Print in the reprint layout.
      */
     static class KeyPressedAction extends AbstractAction {
        /**
         * Which of the two registered keys this instance answers; any other value makes
         * actionPerformed do nothing.
         */
        int m_iKey;
        final DeviceSetupDlg dialog; 
        KeyPressedAction( DeviceSetupDlg dlg, int iKey ) {
            dialog = dlg;
            m_iKey = iKey;
        }
        public void actionPerformed(ActionEvent e) {
            switch(m_iKey){
                case KeyEvent.VK_ESCAPE:
                    // Handlers get a null event; none of them read it.
                    dialog.cancelBtn_actionPerformed(null);
                    break;
                case KeyEvent.VK_ENTER:
                    if(dialog.cancelBtn.isFocusOwner()){
                    	dialog.cancelBtn_actionPerformed(null);
                    }else if(dialog.isReprint != 0){
                    	dialog.waitingBtn_actionPerformed(null);
                    }else{
                    	dialog.okBtn_actionPerformed(null);
                    }
                    break; 
            }
        }
    }

}
