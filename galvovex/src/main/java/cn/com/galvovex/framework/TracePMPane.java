/*
 * Builds the tab page of six check boxes and a select-all toggle for the TracePM_ flags of the
 * dialog's TraceOptionParameter. It follows the same load-and-save protocol as the other trace
 * pages: updateData(false) fills the boxes from the parameter object and updateData(true) writes
 * them back. The toggle changes only the boxes on screen.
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

public class TracePMPane extends JPanel
{
	/**
	 * The page reads the dialog's traceParam on each updateData call, and reads its framework once
	 * at construction for label text.
	 */
	private TraceOptionDlg traceOptionDlg;
    private Framework framework;
    
    // 按钮
    private JToggleButton allCheck;
    private JCheckBox refreshCheck;
    private JCheckBox aboutCheck;
    private JCheckBox closeCheck;
    private JCheckBox thumbnailCheck;
    private JCheckBox screenViewCheck;
    private JCheckBox pageReplaceCheck;

	/**
	 * An exception from jbInit is printed and construction continues.
	 */
	public TracePMPane(TraceOptionDlg traceOptionDlg)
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
	
	// 更新显示数据或保存数据
	boolean updateData(boolean isUpdated)
	{
	    // The result is always true, so this page never halts the dialog's update chain or keeps
	    // OK from closing it; a null traceParam in the dialog throws NullPointerException at the
	    // first getter or setter.
	    boolean bRet = false;
	    TraceOptionParameter traceParam = traceOptionDlg.traceParam;
	    
	    if(isUpdated == true)
	    {
	        // 保存数据
	        traceParam.setTracePM_Refresh(refreshCheck.isSelected());
	        traceParam.setTracePM_About(aboutCheck.isSelected());
	        traceParam.setTracePM_Close(closeCheck.isSelected());
	        traceParam.setTracePM_Thumbnail(thumbnailCheck.isSelected());
	        traceParam.setTracePM_ScreenView(screenViewCheck.isSelected());
	        traceParam.setTracePM_PageReplace(pageReplaceCheck.isSelected());
	    }
	    else
	    {
	        // 显示数据
	        refreshCheck.setSelected(traceParam.isTracePM_Refresh());
	        aboutCheck.setSelected(traceParam.isTracePM_About());
	        closeCheck.setSelected(traceParam.isTracePM_Close());
	        thumbnailCheck.setSelected(traceParam.isTracePM_Thumbnail());
	        screenViewCheck.setSelected(traceParam.isTracePM_ScreenView());
	        pageReplaceCheck.setSelected(traceParam.isTracePM_PageReplace());
	    }
	    
	    bRet = true;
	    
	    return bRet;
	}
	
	/**
	 * Labels come from resource keys under Trace.PM; all six boxes are created here and must exist
	 * before updateData or the toggle handler runs.
	 */
	private void jbInit() throws Exception
	{
	    JPanel rootPane = new JPanel(new GridBagLayout());
	    
	    // 全选按钮
        allCheck = new JToggleButton();
	    allCheck.setText(framework.getResString("Trace.PM.all"));
        allCheck.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                allCheck_actionPerformed(e);
            }
        });
	    
	    // 选项窗口
	    JPanel checkPane = new JPanel(new GridBagLayout());  
	        
	    refreshCheck = new JCheckBox();
	    refreshCheck.setText(framework.getResString("Trace.PM.refresh"));
	    aboutCheck = new JCheckBox();
	    aboutCheck.setText(framework.getResString("Trace.PM.about"));
	    closeCheck = new JCheckBox();
	    closeCheck.setText(framework.getResString("Trace.PM.close"));
	    thumbnailCheck = new JCheckBox();
	    thumbnailCheck.setText(framework.getResString("Trace.PM.thumbnail"));
	    screenViewCheck = new JCheckBox();
	    screenViewCheck.setText(framework.getResString("Trace.PM.screenview"));
	    pageReplaceCheck = new JCheckBox();
	    pageReplaceCheck.setText(framework.getResString("Trace.PM.pagereplace"));
	    
	    // The boxes form three rows of two: column 0 holds refresh, about and close, and column 1
	    // holds thumbnail, screen view and page replace, each with 6 pixels above. With zero
	    // weights and no fill, each column is as wide as its widest label.
	    checkPane.add(refreshCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    checkPane.add(thumbnailCheck, new GridBagConstraints(1, 0, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    checkPane.add(aboutCheck, new GridBagConstraints(0, 1, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    checkPane.add(screenViewCheck, new GridBagConstraints(1, 1, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    checkPane.add(closeCheck, new GridBagConstraints(0, 2, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    checkPane.add(pageReplaceCheck, new GridBagConstraints(1, 2, 1, 1, 0, 0,
	            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,0,0,0), 0, 0));
	    
        // The toggle sits above the box grid, both offset 6 pixels down and 10 to the right; the
        // NORTH placement below keeps the block at the top of the tab.
        rootPane.add(allCheck, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,10,0,0), 0, 0));
        rootPane.add(checkPane, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,10,0,0), 0, 0));
        
        // 主窗口布局
        this.setLayout(new BorderLayout());
        this.add(rootPane, BorderLayout.NORTH);  
	}

    /**
     * Uses the toggle's state after the click has flipped it: the first click selects all six
     * boxes and the next click clears them. Later changes to single boxes do not update the
     * toggle.
     */
    void allCheck_actionPerformed(ActionEvent e)
    {
        boolean isSelectAll = allCheck.isSelected();
        refreshCheck.setSelected(isSelectAll);
        aboutCheck.setSelected(isSelectAll);
        closeCheck.setSelected(isSelectAll);
        thumbnailCheck.setSelected(isSelectAll);
        screenViewCheck.setSelected(isSelectAll);
        pageReplaceCheck.setSelected(isSelectAll);
    }
}
