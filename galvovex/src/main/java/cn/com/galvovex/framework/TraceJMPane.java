/*
 * Builds a tab page of fourteen check boxes and a select-all toggle that edit the TraceJM_ boolean
 * flags of the TraceOptionParameter held by the owning TraceOptionDlg. The dialog constructs the
 * page, which takes its label lookup object from the dialog's framework field. Later, the dialog
 * calls updateData with false to copy the stored flags into the boxes before showing, and with
 * true to copy the boxes back when OK is pressed. The toggle only changes the boxes on screen;
 * nothing reaches the parameter object until updateData(true) runs.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class TraceJMPane extends JPanel 
{
    /**
     * Owning dialog; its traceParam field is read afresh on every updateData call, so the page
     * works on whatever parameter object the dialog holds at that moment.
     */
    private TraceOptionDlg traceOptionDlg;
    /**
     * Taken from the dialog during construction and used here only to look up label text by
     * resource key.
     */
    private Framework framework;
    
    /**
     * A toggle rather than a check box: each click pushes its selected state to all fourteen
     * boxes, and its own state is neither stored in nor loaded from the parameter object.
     */
    private JToggleButton allCheck;
    private JCheckBox jobHoldCheck;
    private JCheckBox jobRedoCheck;
    private JCheckBox jobRemoveCheck;
    private JCheckBox jobMoveCheck;
    private JCheckBox previewCheck;
    private JCheckBox jobCfgCheck;
    private JCheckBox jobReripCheck;
    private JCheckBox deviceOpCheck;
    private JCheckBox uploadCheck;
    private JCheckBox jobAboutCheck;
    private JCheckBox spoolListCheck;
    private JCheckBox printListCheck;
    private JCheckBox printedListCheck;
    private JCheckBox trapListCheck;
    
    /**
     * The dialog's framework field must already be set when this runs, because jbInit reads it for
     * every label; an exception from jbInit is printed and construction continues.
     */
    public TraceJMPane(TraceOptionDlg traceOptionDlg) 
    {
        this.traceOptionDlg = traceOptionDlg;
        framework = traceOptionDlg.framework;
        
        try 
        {
            jbInit();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    /**
     * The flag chooses the direction of the copy: true writes each box's state through the
     * matching TraceJM_ setter, and false sets each box from the matching getter. The dialog's
     * traceParam must be non-null, or the first access throws NullPointerException. The result is
     * always true, so this page never stops the dialog's update chain or keeps OK from closing it.
     */
    boolean updateData(boolean isUpdated) 
    {
        boolean bRet = false;
        TraceOptionParameter traceParam = traceOptionDlg.traceParam;
        
        if(isUpdated == true)
        {
            // 保存数据
            traceParam.setTraceJM_TPLConfig(jobCfgCheck.isSelected());
            traceParam.setTraceJM_DeviceOp(deviceOpCheck.isSelected());
            traceParam.setTraceJM_JobAbout(jobAboutCheck.isSelected());
            traceParam.setTraceJM_JobMove(jobMoveCheck.isSelected());
            traceParam.setTraceJM_Hold(jobHoldCheck.isSelected());
            traceParam.setTraceJM_Redo(jobRedoCheck.isSelected());
            traceParam.setTraceJM_Remove(jobRemoveCheck.isSelected());
            traceParam.setTraceJM_Rerip(jobReripCheck.isSelected());
            traceParam.setTraceJM_Upload(uploadCheck.isSelected());
            traceParam.setTraceJM_Preview(previewCheck.isSelected());
            traceParam.setTraceJM_SpoolList(spoolListCheck.isSelected());
            traceParam.setTraceJM_PrintList(printListCheck.isSelected());
            traceParam.setTraceJM_PrintedList(printedListCheck.isSelected());
            traceParam.setTraceJM_TrapList(trapListCheck.isSelected());
        }
        else
        {
            // 显示数据
            jobCfgCheck.setSelected(traceParam.isTraceJM_TPLConfig());
            deviceOpCheck.setSelected(traceParam.isTraceJM_DeviceOp());
            jobAboutCheck.setSelected(traceParam.isTraceJM_JobAbout());
            jobMoveCheck.setSelected(traceParam.isTraceJM_JobMove());
            jobHoldCheck.setSelected(traceParam.isTraceJM_Hold());
            jobRedoCheck.setSelected(traceParam.isTraceJM_Redo());
            jobRemoveCheck.setSelected(traceParam.isTraceJM_Remove());
            jobReripCheck.setSelected(traceParam.isTraceJM_Rerip());
            uploadCheck.setSelected(traceParam.isTraceJM_Upload());
            previewCheck.setSelected(traceParam.isTraceJM_Preview());
            spoolListCheck.setSelected(traceParam.isTraceJM_SpoolList());
            printListCheck.setSelected(traceParam.isTraceJM_PrintList());
            printedListCheck.setSelected(traceParam.isTraceJM_PrintedList());
            trapListCheck.setSelected(traceParam.isTraceJM_TrapList());
        }
        
        bRet = true;
        
        return bRet;
    }
    
    /**
     * Creates the toggle and boxes, labels them from resource keys under Trace.JM, and nests them
     * in two grids: the toggle sits above an inner grid that holds the boxes.
     */
    private void jbInit() throws Exception 
    {
        JPanel rootPane = new JPanel(new GridBagLayout());
        
        // 全选按钮
        allCheck = new JToggleButton();
        allCheck.setText(framework.getResString("Trace.JM.all"));
        allCheck.addActionListener(new ActionListener() 
                {
                    public void actionPerformed(ActionEvent e) 
                    {
                        allCheck_actionPerformed(e);
                    }
                });
        
        // 选项窗口
        JPanel checkPane = new JPanel(new GridBagLayout());
        
        // Every box must exist before updateData or the toggle handler runs, since both touch all
        // fourteen fields without null checks.
        printListCheck = new JCheckBox();
        jobMoveCheck = new JCheckBox();
        printedListCheck = new JCheckBox();
        trapListCheck = new JCheckBox();
        previewCheck = new JCheckBox();
        jobCfgCheck = new JCheckBox();
        jobReripCheck = new JCheckBox();
        deviceOpCheck = new JCheckBox();
        uploadCheck = new JCheckBox();
        jobAboutCheck = new JCheckBox();
        spoolListCheck = new JCheckBox();
        jobHoldCheck = new JCheckBox();
        jobRedoCheck = new JCheckBox();
        jobRemoveCheck = new JCheckBox();
        
        jobHoldCheck.setText(framework.getResString("Trace.JM.hold"));
        jobRedoCheck.setText(framework.getResString("Trace.JM.redo"));
        jobRemoveCheck.setText(framework.getResString("Trace.JM.remove"));
        printListCheck.setText(framework.getResString("Trace.JM.printlist"));
        jobMoveCheck.setText(framework.getResString("Trace.JM.move"));
        printedListCheck.setText(framework.getResString("Trace.JM.printedlist"));
        trapListCheck.setText(framework.getResString("Trace.JM.traplist"));
        previewCheck.setText(framework.getResString("Trace.JM.preview"));
        jobCfgCheck.setText(framework.getResString("Trace.JM.cfg"));
        jobReripCheck.setText(framework.getResString("Trace.JM.rerip"));
        deviceOpCheck.setText(framework.getResString("Trace.JM.deviceop"));
        uploadCheck.setText(framework.getResString("Trace.JM.upload"));
        jobAboutCheck.setText(framework.getResString("Trace.JM.about"));
        spoolListCheck.setText(framework.getResString("Trace.JM.spoollist"));

        
        // The box grid has seven rows of two boxes, where each left box starts at column 0 and
        // each right box ends at column 5. For example, row 4 puts jobHoldCheck over columns 0–1
        // (width 2) and printedListCheck over columns 2–5 (width 4), while rows 0–2 keep the left
        // box in column 0 and the right box in column 5. Right-hand boxes get a 4-pixel left inset
        // to set them apart from their neighbour.
        checkPane.add(printListCheck, new GridBagConstraints(1, 3, 5, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(jobHoldCheck, new GridBagConstraints(0, 4, 2, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(jobRedoCheck, new GridBagConstraints(0, 5, 3, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(jobRemoveCheck, new GridBagConstraints(0, 6, 4, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(jobMoveCheck, new GridBagConstraints(0, 3, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(printedListCheck, new GridBagConstraints(2, 4, 4, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(trapListCheck, new GridBagConstraints(3, 5, 3, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(previewCheck, new GridBagConstraints(5, 6, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(jobCfgCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(jobReripCheck, new GridBagConstraints(5, 0, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(deviceOpCheck, new GridBagConstraints(0, 1, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(uploadCheck, new GridBagConstraints(5, 1, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));
        checkPane.add(jobAboutCheck, new GridBagConstraints(0, 2, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 0, 0, 0), 0, 0));
        checkPane.add(spoolListCheck, new GridBagConstraints(5, 2, 1, 1, 0, 0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                new Insets(4, 4, 0, 0), 0, 0));

        
        // The toggle goes in row 0 and the box grid in row 1 of the outer grid, both with 6 pixels
        // above and 10 on the left; zero weights keep them at their preferred sizes.
        rootPane.add(allCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
                        10, 0, 0), 0, 0));
        rootPane.add(checkPane, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
                        10, 0, 0), 0, 0));
        
        // 主窗口布局
        setLayout(new BorderLayout());
        // Placing the grid at NORTH of a BorderLayout keeps it at its preferred height along the
        // top of the tab when the tab area is taller, instead of centring it.
        add(rootPane, BorderLayout.NORTH);        
    }

    /**
     * Reads the toggle's state after the click has already flipped it, so a first click selects
     * all fourteen boxes and a second click clears them. Later changes to single boxes are not
     * reflected back in the toggle.
     */
    void allCheck_actionPerformed(ActionEvent e) 
    {
        boolean isSelectAll = allCheck.isSelected();
        jobHoldCheck.setSelected(isSelectAll);
        jobRedoCheck.setSelected(isSelectAll);
        jobRemoveCheck.setSelected(isSelectAll);
        jobMoveCheck.setSelected(isSelectAll);
        previewCheck.setSelected(isSelectAll);
        jobCfgCheck.setSelected(isSelectAll);
        jobReripCheck.setSelected(isSelectAll);
        deviceOpCheck.setSelected(isSelectAll);
        uploadCheck.setSelected(isSelectAll);
        jobAboutCheck.setSelected(isSelectAll);
        spoolListCheck.setSelected(isSelectAll);
        printListCheck.setSelected(isSelectAll);
        printedListCheck.setSelected(isSelectAll);
        trapListCheck.setSelected(isSelectAll);
    }
}
