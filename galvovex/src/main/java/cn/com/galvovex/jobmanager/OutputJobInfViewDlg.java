/*
 * Builds and shows a read-only dialog that describes one print job held in a SimplePrintJob. The
 * dialog has a grid of fields for name, template, source, paper, page size, range, resolution and
 * status, a scrolling text area of further settings, timings and messages, and one close button.
 * The caller passes a job to setSimplePrintJob and then calls showDialog, which wraps this panel
 * in a new JDialog, fills it through updateData, centres it on the owner, shows it and then clears
 * the job. Labels and values come from Framework resource strings, and updateData maps the job's
 * numeric codes to those strings. The OK button, the window close box, Enter and Escape all end in
 * disposing the current dialog.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.JobMessage;
import cn.com.galvovex.utilities.RipJobTag;
import cn.com.galvovex.utilities.SimplePrintJob;
import cn.com.galvovex.utilities.SystemParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Panel that becomes the whole content pane of the job dialog. One instance can be shown many
 * times, because each showDialog call wraps it in a new JDialog and rebuilds its text from the job
 * set just before.
 */
public class OutputJobInfViewDlg extends JPanel
{
    /**
     * Icon loaded from resources in setLocalization and placed on the OK button.
     */
    private Icon okIcon;

    /**
     * Dialog currently hosting this panel. It is replaced on each showDialog and is null until the
     * first one, which is why okBtn_actionPerformed checks it before disposing.
     */
    JDialog parent;

    private JPanel contentPane;
    private JPanel textPanel;
    private JPanel confirmPane;
    private JLabel lblJobName;
    private JTextField txtJobName;
    private JLabel lblTplName;
    private JTextField txtTplName;
    private JLabel lblDirectMode;
    private JTextField txtDirectMode;
    private JLabel lblSourceType;
    private JTextField txtSourceType;
    private JLabel lblMediaSizeName;
    private JTextField txtMediaSizeName;
    private JLabel lblPageSize;
    private JTextField txtPageSize;
    private JLabel lblPrintRange;
    private JTextField txtPrintRange;
    private JLabel lblJobRes;
    private JTextField txtJobRes;
    private JLabel lblJobStatus;
    private JTextField txtJobStatus;
    private JScrollPane infScrollPane;
    private JTextArea infTextArea;
    private JButton okBtn;

    /**
     * Document of infTextArea, cached in jbInit so updateData can clear it and then insert the
     * rebuilt text in two separate steps.
     */
    private Document textDocument;
    private Framework framework;
    /**
     * Job being displayed. It must be set by setSimplePrintJob before showDialog, which reads it
     * throughout updateData and sets it back to null once show returns.
     */
    private SimplePrintJob printJob;

    /**
     * Builds the component tree, localizes it with the given framework and then binds Enter and
     * Escape. An exception from jbInit is only printed, so construction still returns.
     */
    public OutputJobInfViewDlg(Framework framework)
    {
        this.framework = framework;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // The key bindings go on contentPane, so jbInit has to have created that panel first.
        registerPrivateKeyboardActions();
    }

    /**
     * Shows the job set by setSimplePrintJob, positioned relative to owner. The title depends on
     * the job's queue: queue ID 1 uses the "print about" resource and any other ID uses the
     * "printed about" one.
     */
    public void showDialog(JFrame owner)
    {
        StringBuffer strBuf = new StringBuffer();
        if (printJob.getQueID() == 1)
            strBuf.append(framework.getResString("Job.print.about.title"));
        else
            strBuf.append(framework.getResString("Job.printed.about.title"));
        
        // Under the macOS Aqua look the dialog is produced by JOptionPane.createDialog; elsewhere
        // it comes from the program's DialogPane helper, which is passed true as its third
        // argument.
        if (framework.isMacOSX_Aqua())
        {
            JOptionPane optionPane = new JOptionPane();
            parent = optionPane.createDialog(owner, strBuf.toString());
        }
        else
        {
            parent = DialogPane.createDialog(owner, strBuf.toString(), true);
        }
        // The option pane's own content is discarded because this panel becomes the content pane.
        // pack then sizes the dialog from the preferred sizes set in jbInit, and the dialog is
        // made non-resizable.
        parent.setContentPane(this);
        parent.pack();
        parent.setResizable(false);
        // Closing from the title bar disposes the dialog just as the OK button does. The empty
        // windowStateChanged override does nothing.
        parent.addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                parent.dispose();
                }
                public void windowStateChanged(WindowEvent e)
                {
                }
            }
        );
        // updateData runs after pack, so the dialog's size comes from the panels' fixed preferred
        // sizes rather than from the job text. Long text scrolls inside infScrollPane.
        updateData();
        //trying to make it appear in center of owner frame
        Dimension dSizeParent = owner.getSize();
        Dimension dSize = parent.getSize();
        Point point = new Point();
        // Each offset is half the size difference. For an 800x600 owner and a 560x360 dialog the
        // offset from the owner's top-left corner is (120, 120). Math.abs keeps it non-negative
        // when the dialog is larger, e.g. a 400 wide owner gives |(400 - 560) / 2| = 80.
        point.x = Math.abs((dSizeParent.width - dSize.width) / 2);
        point.y = Math.abs((dSizeParent.height - dSize.height) / 2);
        // The centring offset is relative to the owner, so it is shifted by the owner's screen
        // position before it is applied.
        point.translate(owner.getX(), owner.getY());
        parent.setLocation(point);

        // Making okBtn the default button lets Enter close the dialog through the root pane, as
        // well as through the key binding on contentPane.
        parent.getRootPane().setDefaultButton(okBtn);
        // For a modal dialog, show returns only after the dialog has been disposed, so the job is
        // cleared below only after the user has closed it.
        parent.show();

        // Because the job is cleared here, each showDialog call needs its own setSimplePrintJob
        // call first. Otherwise the queue-ID check at the top of showDialog reads a null job.
        printJob = null;
    }

    /**
     * Stores the job for the next showDialog call. Nothing is read from it until then.
     */
    public void setSimplePrintJob(SimplePrintJob printJob)
    {
        this.printJob = printJob;
    }

    /**
     * Creates three stacked panels. textPanel holds four rows of label and field pairs across four
     * grid columns, infScrollPane wraps the multi-line info area, and confirmPane holds the status
     * field and OK button. Every text field is read-only. Each English text set here is
     * overwritten by setLocalization at the end.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        contentPane = new JPanel();
        contentPane.setLayout(new GridBagLayout());
        textPanel = new JPanel();
        textPanel.setLayout(new GridBagLayout());
        confirmPane = new JPanel();
        confirmPane.setLayout(new GridBagLayout());

        lblJobName = new JLabel();
        lblJobName.setText("Job Name");
        txtJobName = new JTextField();
        // The job-name and template-name fields get fixed preferred and maximum sizes. The other
        // fields take their width from the horizontal fill of their grid cells.
        txtJobName.setPreferredSize(new Dimension(150, 25));
        txtJobName.setMaximumSize(new Dimension(150, 25));
        txtJobName.setEditable(false);
        lblTplName = new JLabel();
        lblTplName.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTplName.setText("TPL Name");
        txtTplName = new JTextField();
        txtTplName.setPreferredSize(new Dimension(100, 25));
        txtTplName.setMaximumSize(new Dimension(100, 25));
        txtTplName.setEditable(false);

        lblDirectMode = new JLabel();
        lblDirectMode.setText("Direct Mode");
        txtDirectMode = new JTextField();
        txtDirectMode.setEditable(false);
        lblSourceType = new JLabel();
        lblSourceType.setHorizontalAlignment(SwingConstants.RIGHT);
        lblSourceType.setText("Source Type");
        txtSourceType = new JTextField();
        txtSourceType.setEditable(false);

        lblMediaSizeName = new JLabel();
        lblMediaSizeName.setText("Paper Name");
        txtMediaSizeName = new JTextField();
        txtMediaSizeName.setEditable(false);
        lblPageSize = new JLabel();
        lblPageSize.setText("Page Size");
        txtPageSize = new JTextField();
        txtPageSize.setEditable(false);

        lblPrintRange = new JLabel();
        lblPrintRange.setText("Print Range");
        txtPrintRange = new JTextField();
        txtPrintRange.setEditable(false);
        lblJobRes = new JLabel();
        lblJobRes.setHorizontalAlignment(SwingConstants.RIGHT);
        lblJobRes.setText("Resolution");
        txtJobRes = new JTextField();
        txtJobRes.setEditable(false);

        lblJobStatus = new JLabel();
        lblJobStatus.setText("Job Status");
        txtJobStatus = new JTextField();
        // The status field's 60-pixel preferred width is widened by the ipadx of 120 it gets when
        // added to confirmPane, so it lays out 180 pixels wide.
        txtJobStatus.setMinimumSize(new Dimension(60, 25));
        txtJobStatus.setPreferredSize(new Dimension(60, 25));
        txtJobStatus.setEditable(false);
        infTextArea = new JTextArea();
        // A tab size of 4 columns sets where the tab runs written by updateData land, and that is
        // how the info text lines its values up in a column.
        infTextArea.setTabSize(4);
        textDocument = infTextArea.getDocument();
        infTextArea.setBackground(SystemColor.text);
        infTextArea.setBorder(BorderFactory.createLoweredBevelBorder());
        infTextArea.setEditable(false);

        infScrollPane = new JScrollPane();
        infScrollPane.setBorder(new TitledBorder("Others"));
        infScrollPane.getViewport().add(infTextArea, null);

        okBtn = new JButton();
        okBtn.putClientProperty("IsRectButton", Boolean.TRUE);
        okBtn.setText("Ok");
        okBtn.setPreferredSize(new Dimension(110, 30));
        okBtn.setMinimumSize(new Dimension(110, 30));
        // The listener only forwards to okBtn_actionPerformed, which is the same method the Enter
        // and Escape actions call.
        okBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                okBtn_actionPerformed(e);
            }
        });

        // Columns 0 and 2 hold labels with no fill and zero weight. Columns 1 and 3 hold fields
        // with weight 1.0, so extra width is split between the two field columns. The right-hand
        // pair is indented 12 pixels, and the rightmost field has a 5-pixel right inset.
        textPanel.add(lblJobName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        textPanel.add(txtJobName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 0), 0, 0));
        textPanel.add(lblTplName, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        textPanel.add(txtTplName, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 5), 0, 0));

        // Rows 1 to 3 repeat the row-0 pattern, with a 6-pixel top inset that separates each row
        // from the one above.
        textPanel.add(lblDirectMode, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(txtDirectMode, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(lblSourceType, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        textPanel.add(txtSourceType, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 5), 0, 0));

        textPanel.add(lblMediaSizeName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(txtMediaSizeName, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(lblPageSize, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        textPanel.add(txtPageSize, new GridBagConstraints(3, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 5), 0, 0));

        textPanel.add(lblPrintRange, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(txtPrintRange, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 0, 0), 0, 0));
        textPanel.add(lblJobRes, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 12, 0, 0), 0, 0));
        textPanel.add(txtJobRes, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 12, 0, 5), 0, 0));

        // confirmPane lays out a single row of status label, status field and OK button.
        confirmPane.add(lblJobStatus, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        confirmPane.add(txtJobStatus, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 120, 0));
        // okBtn is first placed in column 2 with weight 1.0, anchored east. The add further down
        // places it again with different constraints.
        confirmPane.add(okBtn, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));

        // A fixed preferred width of 543 for all three panels keeps them aligned in the
        // single-column contentPane. Heights of 136, 164 and 32 give the grid, the text area and
        // the button row their shares.
        textPanel.setPreferredSize(new Dimension(543, 136));
        confirmPane.setPreferredSize(new Dimension(543, 32));
        infScrollPane.setPreferredSize(new Dimension(543, 164));

        // Adding okBtn a second time removes it and re-adds it with these constraints, so these
        // are the ones in force: no weight, vertical fill and a 30-pixel gap after the status
        // field.
        confirmPane.add(okBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL,
            new Insets(6, 30, 0, 0), 0, 0));

        // contentPane stacks the three panels in rows 0 to 2, each anchored east. The left inset
        // of -10 pulls each panel 10 pixels left, and the last row also gets 8 pixels below and to
        // the right.
        contentPane.add(textPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, -10, 0, 0), 0, 0));
        contentPane.add(infScrollPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, -10, 0, 0), 0, 0));
        contentPane.add(confirmPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(6, -10, 8, 8), 0, 0));

        // Placing contentPane at the NORTH position of the BorderLayout keeps it at its preferred
        // height at the top of this panel.
        this.add(contentPane, BorderLayout.NORTH);

        // Localization runs last because it sets text, an icon and a border on components that
        // must already exist.
        setLocalization();
    }

    /**
     * Replaces the built-in English texts with resource strings from the framework and gives the
     * OK button its icon. It also gives the scroll pane a new titled border with the localized
     * caption.
     */
    private void setLocalization()
    {
        okIcon = framework.getResIcon("ok16");
        okBtn.setIcon(okIcon);
        okBtn.setText(framework.getResString("Word.ok"));

        lblJobName.setText(framework.getResString("Word.jobname"));
        lblTplName.setText(framework.getResString("Word.tplname"));
        lblDirectMode.setText(framework.getResString("Word.directmode"));
        lblSourceType.setText(framework.getResString("Word.jobsource"));
        lblMediaSizeName.setText(framework.getResString("Word.papername"));
        lblPageSize.setText(framework.getResString("Word.pagesize"));
        lblPrintRange.setText(framework.getResString("Word.jobrange"));
        lblJobRes.setText(framework.getResString("Word.resolution"));
        lblJobStatus.setText(framework.getResString("Word.jobstatus"));

        infScrollPane.setBorder(new TitledBorder(framework.getResString("Word.otherinfo")));
    }

    /**
     * Copies the job into the nine fields, then builds the whole info text in one buffer and swaps
     * it into the text area's document. Most numeric codes are mapped to resource strings by
     * switches. A code with no case leaves the value blank or, where a default was preset, shows
     * that default. Labels and values in the info text are separated by a count of tabs chosen
     * from the platform and whether the UI is Japanese, so that values line up with the tab size
     * of 4.
     */
    private void updateData()
    {
        // i is the loop index shared by the warning loop and the error loop at the end.
        int i;
        txtJobName.setText(printJob.getJobName());
        txtTplName.setText(printJob.getTplName());
        // Boolean settings are shown as the localized yes or no word.
        txtDirectMode.setText(printJob.isDirectMode() ? framework.getResString("Word.yes") : framework.getResString("Word.no"));

        // Source codes 0, 1 and 2 map to file, htfd and printer. Any other code leaves the buffer
        // empty, so the field is blank.
        int nJobSource = printJob.getJobSourceType();
        StringBuffer strTempBuf = new StringBuffer();
        switch(nJobSource)
        {
        case 0://file
            strTempBuf.append(framework.getResString("Word.file"));
            break;
        case 1://htfd
            strTempBuf.append(framework.getResString("Word.htfd"));
            break;
        case 2://printer
            strTempBuf.append(framework.getResString("Word.printer"));
            break;
        }
        txtSourceType.setText(strTempBuf.toString());

        int nMediaSizeNameID = printJob.getMediaSizeNameID();
        // The paper name is looked up in DeviceParameter by the job's media size ID.
        txtMediaSizeName.setText(DeviceParameter.getMediaName(nMediaSizeNameID));

        strTempBuf = new StringBuffer();
        float fPageSizeX = printJob.getPageSizeX();
        float fPageSizeY = printJob.getPageSizeY();

        // The pattern has no grouping separator and no fraction part of its own, so the fraction
        // digits set for each unit below decide the decimals. For unit 0, a page of 210 by 297
        // formats as 210.0*297.0, followed by the mm word.
        DecimalFormat format = new DecimalFormat("##########");
        int nUnits = printJob.getJobUnit();

        // A unit code other than 0, 1 or 2 leaves the page-size field empty.
        switch(nUnits)
        {
        case 0://mm
            format.setMaximumFractionDigits(1);
            format.setMinimumFractionDigits(1);
            strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
            strTempBuf.append(framework.getResString("Word.mm"));
            break;
        case 1://inch
            // The inch and point cases first pass each value through RipJobTag.convertFromMM with
            // unit code 1 or 2. Inches are then shown with two decimals and points with one.
            fPageSizeX = RipJobTag.convertFromMM(fPageSizeX, 1);
            fPageSizeY = RipJobTag.convertFromMM(fPageSizeY, 1);
            format.setMaximumFractionDigits(2);
            format.setMinimumFractionDigits(2);
            strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
            strTempBuf.append(framework.getResString("Word.inch"));
            break;
        case 2://point
            fPageSizeX = RipJobTag.convertFromMM(fPageSizeX, 2);
            fPageSizeY = RipJobTag.convertFromMM(fPageSizeY, 2);
            format.setMaximumFractionDigits(1);
            format.setMinimumFractionDigits(1);
            strTempBuf.append(format.format(fPageSizeX)).append('*').append(format.format(fPageSizeY));
            strTempBuf.append(framework.getResString("Word.point"));
            break;
        }
        txtPageSize.setText(strTempBuf.toString());

        strTempBuf = new StringBuffer();
        // Range type 1 runs the from word, the first page, the to word and the last page together
        // with no added spaces; pages 3 and 7 give the from word, 3, the to word, 7. Type 2 shows
        // the custom string as stored, and any other type leaves the field empty.
        int nPrintType = printJob.getPrintRangeType();
        switch(nPrintType)
        {
        case 0://all
            strTempBuf.append(framework.getResString("Word.allpage"));
            break;
        case 1://from to
            strTempBuf.append(framework.getResString("Word.from"));
            strTempBuf.append(String.valueOf(printJob.getPrintFromNumber()));
            strTempBuf.append(framework.getResString("Word.to"));
            strTempBuf.append(String.valueOf(printJob.getPrintToNumber()));
            break;
        case 2://custom
            strTempBuf.append(printJob.getPrintCustomString());
            break;
        }
        txtPrintRange.setText(strTempBuf.toString());

        txtJobRes.setText(printJob.getResName());

        strTempBuf = new StringBuffer();
        // Status codes 0 to 7 each have their own resource word. nStatus is kept because it also
        // decides, at the end, whether the caret is moved back to the top.
        int nStatus = printJob.getJobStatus();
        switch(nStatus)
        {
        case 0://process
            strTempBuf.append(framework.getResString("Word.jobprocess"));
            break;
        case 1://wait
            strTempBuf.append(framework.getResString("Word.jobwait"));
            break;
        case 2://hold
            strTempBuf.append(framework.getResString("Word.jobhold"));
            break;
        case 3://finish
            strTempBuf.append(framework.getResString("Word.jobfinish"));
            break;
        case 4://pagelock
            strTempBuf.append(framework.getResString("Word.jobpagelock"));
            break;
        case 5://oversize
            strTempBuf.append(framework.getResString("Word.joboversize"));
            break;
        case 6://abort
            strTempBuf.append(framework.getResString("Word.jobabort"));
            break;
        case 7://error
            strTempBuf.append(framework.getResString("Word.joberror"));
            break;
        }
        txtJobStatus.setText(strTempBuf.toString());

        // The info text uses the system line separator, falling back to \n when the property is
        // absent.
        String strLineSep = System.getProperty("line.separator", "\n");
        strTempBuf = new StringBuffer();
        // bIsJPN and the macOS checks below change only how many tabs pad a label, never which
        // values are shown.
        boolean bIsJPN = framework.isJapanese();

        // The text opens with the job ID and a time section. Section headers start at column 0,
        // and each entry line starts with one tab.
        strTempBuf.append(framework.getResString("Word.jobid")).append(strLineSep);
        strTempBuf.append('\t').append(printJob.getJobID()).append(strLineSep);
        strTempBuf.append(framework.getResString("Word.timeinfo")).append(strLineSep);
        strTempBuf.append('\t').append(framework.getResString("Word.quetime")).append("\t\t\t\t");
        strTempBuf.append(printJob.getQueTime()).append(strLineSep);
        // Rip times appear when the status is not 0 or the queue ID is 2, while print times below
        // need both conditions. With queue 1 and status 0 neither block appears; with queue 2 and
        // status 0 only rip times appear; with queue 2 and status 3 both appear.
        if (printJob.getJobStatus() != 0 || (printJob.getQueID() == 2))
        {
            strTempBuf.append('\t').append(framework.getResString("Word.ripstarttime")).append("\t\t\t\t");
            strTempBuf.append(printJob.getRipStartTime()).append(strLineSep);
            strTempBuf.append('\t').append(framework.getResString("Word.ripendtime")).append("\t\t\t\t");
            strTempBuf.append(printJob.getRipEndTime()).append(strLineSep);
            strTempBuf.append('\t').append(framework.getResString("Word.riptime")).append("\t\t\t\t");
            strTempBuf.append(printJob.getRipTime()).append(framework.getResString("Word.second")).append(strLineSep);
        }

       if (printJob.getJobStatus() != 0 && (printJob.getQueID() == 2))
       {
            strTempBuf.append("\t").append(framework.getResString("Word.printstarttime")).append("\t\t\t");
            // The print-start label gets 3 tabs, plus one more unless the UI is Japanese or the
            // Aqua check is true. That gives 4 tabs for a non-Japanese UI outside Aqua.
            if (!bIsJPN && !framework.isMacOSX_Aqua())
                strTempBuf.append('\t');
            strTempBuf.append(printJob.getPrintStartTime()).append(strLineSep);
            strTempBuf.append("\t").append(framework.getResString("Word.printendtime")).append("\t\t");

           // The print-end and print-time labels get 2 tabs. Off macOS they get one more, plus a
           // further one unless the UI is Japanese, giving 4 tabs for non-Japanese and 3 for
           // Japanese. On macOS they always get 3.
           if (!SystemParameter.isMacOS()){
                strTempBuf.append('\t');
                if (!bIsJPN)
                    strTempBuf.append('\t');
            }
            else
                strTempBuf.append('\t');
            strTempBuf.append(printJob.getPrintEndTime()).append(strLineSep);
            strTempBuf.append("\t").append(framework.getResString("Word.printtime")).append("\t\t");
            if (!SystemParameter.isMacOS())
            {
                strTempBuf.append('\t');
                if (!bIsJPN)
                    strTempBuf.append('\t');
            }
            else
                strTempBuf.append('\t');
            strTempBuf.append(printJob.getPrintTime()).append(framework.getResString("Word.second")).append(strLineSep);
        }
        // The rip section lists screen shape, spot colour policy, rotation and rip mode, in that
        // order.
        strTempBuf.append(framework.getResString("Word.rip")).append(strLineSep);
        strTempBuf.append("\t").append(framework.getResString("Word.screenshape")).append("\t\t");
        // Outside macOS the screen-shape label gets 4 tabs in all. On macOS it gets 3 for Japanese
        // and 4 otherwise.
        if (!SystemParameter.isMacOS())
            strTempBuf.append("\t\t");
        else
        {
            strTempBuf.append('\t');
            if (!bIsJPN)
                strTempBuf.append('\t');
        }
        int nScreenShapeID = printJob.getScreenShapeID();
        // Shape IDs 1 to 4 select a dot-shape word. Any other ID writes only the line break,
        // leaving the value blank.
        if(nScreenShapeID == 1)
            strTempBuf.append(framework.getResString("TPL.screen.dotshape.round")).append(strLineSep);
        else if(nScreenShapeID == 2)
            strTempBuf.append(framework.getResString("TPL.screen.dotshape.round2")).append(strLineSep);
        else if(nScreenShapeID == 3)
            strTempBuf.append(framework.getResString("TPL.screen.dotshape.liner")).append(strLineSep);
        else if(nScreenShapeID == 4)
            strTempBuf.append(framework.getResString("TPL.screen.dotshape.liner2")).append(strLineSep);
        else
            strTempBuf.append(strLineSep);

        strTempBuf.append("\t").append(framework.getResString("Word.spotcolorset")).append("\t\t\t");
        if (bIsJPN)
            strTempBuf.append('\t');
        // Spot policy 0 is merge and 1 is kick out all. Every other value, including negative
        // ones, falls through to kick out some.
        int nSpotColorPolicy = printJob.getSpotColorPolicy();
        if (nSpotColorPolicy == 0)
            strTempBuf.append(framework.getResString("TPL.spot.merge"));
        else if (nSpotColorPolicy == 1)
            strTempBuf.append(framework.getResString("TPL.spot.kickoutall"));
        else
            strTempBuf.append(framework.getResString("TPL.spot.kickoutsome"));
        strTempBuf.append(strLineSep);

        strTempBuf.append("\t").append(framework.getResString("Word.rotatetype")).append("\t\t\t\t");
        if (bIsJPN)
            strTempBuf.append('\t');
        // Rotation codes 0 to 5 map to none, 90, 180, 270 and the two auto settings. An unknown
        // code adds neither text nor a line break.
        int nRotateType = printJob.getRotateType();
        switch(nRotateType)
        {
        case 0:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.none")).append(strLineSep);
            break;
        case 1:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.90")).append(strLineSep);
            break;
        case 2:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.180")).append(strLineSep);
            break;
        case 3:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.270")).append(strLineSep);
            break;
        case 4:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.auto90")).append(strLineSep);
            break;
        case 5:
            strTempBuf.append(framework.getResString("TPL.dt.rotate.auto270")).append(strLineSep);
            break;
        }
        if (nRotateType == 4 || nRotateType == 5)
        {
            if (printJob.getJobStatus() == 0 && printJob.getQueID() != 2)
            {
            }
        }
        strTempBuf.append('\t').append(framework.getResString("TPL.dt.ripmode")).append("\t\t");
        if (!SystemParameter.isMacOS())
            strTempBuf.append("\t\t");
        else
        {
            strTempBuf.append('\t');
            if (!bIsJPN)
                strTempBuf.append('\t');
        }
        // strripmode starts as the production word, so codes other than 0 and 1 also show
        // production.
        String strripmode = framework.getResString("TPL.dt.production");
        switch(printJob.getripmode())
        {
        case 0:
            strripmode = framework.getResString("TPL.dt.production");
            break;
        case 1:
            strripmode = framework.getResString("TPL.dt.proof");
            break;
        }
        strTempBuf.append(strripmode).append(strLineSep);

        strTempBuf.append(framework.getResString("Word.print")).append(strLineSep);
        strTempBuf.append('\t').append(framework.getResString("TPL.dt.duplex")).append("\t\t\t\t");
        // Like rip mode, each remaining choice setting is preset to its first choice, so an
        // unknown code shows that choice instead of a blank.
        String strDuplex = framework.getResString("TPL.dt.duplex.none");

        switch(printJob.getDuplexType())
        {
        case 0:
            strDuplex = framework.getResString("TPL.dt.duplex.none");
            break;
        case 1:
            strDuplex = framework.getResString("TPL.dt.duplex.long");
            break;
        case 2:
            strDuplex = framework.getResString("TPL.dt.duplex.short");
            break;
        }
        // For a non-Japanese UI the extra tab is appended after the value is chosen but before it
        // is written, so it still sits between label and value.
        if (!bIsJPN)
            strTempBuf.append('\t');
        strTempBuf.append(strDuplex).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.outputtray")).append("\t\t\t\t");

        String strOutputTray = framework.getResString("TPL.dt.outputtray.main");
        switch(printJob.getOutputTrayIndex())
        {
        case 0:
            strOutputTray = framework.getResString("TPL.dt.outputtray.main");
            break;
        case 1:
            strOutputTray = framework.getResString("TPL.dt.outputtray.sub");
            break;
        }
        strTempBuf.append(strOutputTray).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.inputslot")).append("\t\t\t\t");

        String strInputSlot = framework.getResString("TPL.dt.inputslot.auto");
        // Input slot codes 0 to 9 cover auto, bypass, three numbered trays, lct, two further trays
        // and two insert slots. Any other code shows auto.
        switch(printJob.getInputSlotIndex())
        {
        case 0:
            strInputSlot = framework.getResString("TPL.dt.inputslot.auto");
            break;
        case 1:
            strInputSlot = framework.getResString("TPL.dt.inputslot.bypass");
            break;
        case 2:
            strInputSlot = framework.getResString("TPL.dt.inputslot.tray1");
            break;
        case 3:
            strInputSlot = framework.getResString("TPL.dt.inputslot.tray2");
            break;
        case 4:
            strInputSlot = framework.getResString("TPL.dt.inputslot.tray3");
            break;
        case 5:
            strInputSlot = framework.getResString("TPL.dt.inputslot.lct");
            break;
        case 6:
            strInputSlot = framework.getResString("TPL.dt.inputslot.Tray5");
            break;
        case 7:
            strInputSlot = framework.getResString("TPL.dt.inputslot.Tray6");
            break;
        case 8:
            strInputSlot = framework.getResString("TPL.dt.inputslot.insert1");
            break;
        case 9:
            strInputSlot = framework.getResString("TPL.dt.inputslot.insert2");
            break;
        }
        strTempBuf.append(strInputSlot).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.copy")).append("\t\t\t\t");
        if (!bIsJPN)
            strTempBuf.append('\t');
        // Copies are written as the number the job returns, with no resource word.
        strTempBuf.append(printJob.getCopies());
        strTempBuf.append(strLineSep);
        strTempBuf.append('\t').append(framework.getResString("TPL.dt.mirror")).append("\t\t\t\t");
        if (!bIsJPN)
            strTempBuf.append('\t');
        strTempBuf.append(printJob.isMirror() ? framework.getResString("Word.yes") : framework.getResString("Word.no"));
        strTempBuf.append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.colormode")).append("\t\t\t\t");
        String strColorMode = framework.getResString("TPL.dt.colormode.cmyk");
        // Colour mode codes start at 2: 2 is cmyk, 3 is bk, 4 is custom and 5 is 2spot. Codes 0, 1
        // or any other value show cmyk through the preset default.
        switch(printJob.getDeviceColorMode())
        {
        case 2:
            strColorMode = framework.getResString("TPL.dt.colormode.cmyk");
            break;
        case 3:
            strColorMode = framework.getResString("TPL.dt.colormode.bk");
            break;
        case 4:
            strColorMode = framework.getResString("TPL.dt.colormode.custom");
            break;
        case 5:
            strColorMode = framework.getResString("TPL.dt.colormode.2spot");
            break;
        }
        strTempBuf.append(strColorMode);
        // custom color mode: list the selected plates
        if (4 == printJob.getDeviceColorMode())
        {
            // Bits 1, 2, 4 and 8 of the plate mask add cyan, magenta, yellow and black, each
            // followed by two spaces. A mask of 5 lists cyan and yellow, and a mask of 0 leaves
            // only the tab after the mode word.
            int nPlateMask = printJob.getPlateMask();
            strTempBuf.append('\t');
            if ((nPlateMask & 1) == 1)
                strTempBuf.append(framework.getResString("Word.cyan")).append("  ");
            if ((nPlateMask & 2) == 2)
                strTempBuf.append(framework.getResString("Word.magenta")).append("  ");
            if ((nPlateMask & 4) == 4)
                strTempBuf.append(framework.getResString("Word.yellow")).append("  ");
            if ((nPlateMask & 8) == 8)
                strTempBuf.append(framework.getResString("Word.black")).append("  ");
        }
        strTempBuf.append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.outputmode.type")).append("\t\t\t\t");
        String strOutputMode = framework.getResString("TPL.dt.outputmode.partially");
        switch(printJob.getOutputMode())
        {
        case 0:
            strOutputMode = framework.getResString("TPL.dt.outputmode.partially");
            break;
        case 1:
            strOutputMode = framework.getResString("TPL.dt.outputmode.divide");
            break;
        case 2:
            strOutputMode = framework.getResString("TPL.dt.outputmode.center");
            break;
        case 3:
            strOutputMode = framework.getResString("TPL.dt.outputmode.reject");
            break;
        }
        strTempBuf.append(strOutputMode).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.staple.type")).append("\t\t");
        if (!SystemParameter.isMacOS())
            strTempBuf.append("\t\t");
        else{
    		if(!bIsJPN)
    			strTempBuf.append("\t\t");
        	else
        		strTempBuf.append('\t');
        }
        String strStaple = framework.getResString("TPL.dt.staple.type1");
        switch(printJob.getStapleMode())
        {
        case 0:
            strStaple = framework.getResString("TPL.dt.staple.type1");
            break;
        case 1:
            strStaple = framework.getResString("TPL.dt.staple.type2");
            break;
        case 2:
            strStaple = framework.getResString("TPL.dt.staple.type3");
            break;
        case 3:
            strStaple = framework.getResString("TPL.dt.staple.type4");
            break;
        case 4:
            strStaple = framework.getResString("TPL.dt.staple.type5");
            break;
        case 5:
            strStaple = framework.getResString("TPL.dt.staple.type6");
            break;
        }
        strTempBuf.append(strStaple).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.outputorder.type")).append("\t\t");
        // Every branch here appends two tabs, so the output-order label always gets four.
        if (!SystemParameter.isMacOS())
            strTempBuf.append("\t\t");
     	else
    		if(!bIsJPN)
    			strTempBuf.append("\t\t");
        	else
        		strTempBuf.append("\t\t");

        String strOutputOrder = framework.getResString("TPL.dt.outputorder.auto");
        switch(printJob.getOutputOrder())
        {
        case 0:
            strOutputOrder = framework.getResString("TPL.dt.outputorder.auto");
            break;
        case 1:
            strOutputOrder = framework.getResString("TPL.dt.outputorder.faceup");
            break;
        case 2:
            strOutputOrder = framework.getResString("TPL.dt.outputorder.facedown");
            break;
        }
        strTempBuf.append(strOutputOrder).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.collate")).append("\t\t\t\t");
        if (!bIsJPN)
            strTempBuf.append('\t');
        strTempBuf.append(printJob.isCollate() ? framework.getResString("Word.yes") : framework.getResString("Word.no"));
        strTempBuf.append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.offsetprint")).append("\t\t");
        if (!SystemParameter.isMacOS())
            strTempBuf.append("\t\t");
        else{
        	if(!bIsJPN)
        		strTempBuf.append("\t\t");
        	else
        		strTempBuf.append('\t');
        }
        strTempBuf.append(printJob.isOffsetPrint() ? framework.getResString("Word.yes") : framework.getResString("Word.no"));
        strTempBuf.append(strLineSep);

        // The booklet label gets two tabs, plus two more off macOS or one more on macOS, in each
        // case only when the UI is not Japanese. A Japanese UI keeps just two.
        strTempBuf.append('\t').append(framework.getResString("TPL.dt.Booklet.type")).append("\t\t");
        if (!SystemParameter.isMacOS()){
        	if(!bIsJPN)
        		strTempBuf.append("\t\t");
        }
        else{
        	if(!bIsJPN)
        		strTempBuf.append("\t");	
        }
        String strBooklet = framework.getResString("TPL.dt.Booklet.none");
        // Booklet codes 1 and 2 both show left binding, and 3 and 4 show right binding. 0 or any
        // other value shows none.
        switch(printJob.getBooklet())
        {
        case 1:
        case 2:
            strBooklet = framework.getResString("TPL.dt.Booklet.LeftBinding");
            break;
        case 3:
        case 4:
            strBooklet = framework.getResString("TPL.dt.Booklet.RightBinding");
            break;

        }
        strTempBuf.append(strBooklet).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.Folder.type")).append("\t\t\t\t");
        if (!bIsJPN)
            strTempBuf.append('\t');
        String strFold = framework.getResString("TPL.dt.Folder.none");
        // Fold codes 1 to 5 select a fold style word. 0 or any other value keeps the preset none.
        switch(printJob.getFold())
        {
        case 1:
            strFold = framework.getResString("TPL.dt.Folder.fold");
            break;
        case 2:
            strFold = framework.getResString("TPL.dt.Folder.foldandstitch");
            break;
        case 3:
            strFold = framework.getResString("TPL.dt.Folder.threefold");
            break;
        case 4:
            strFold = framework.getResString("TPL.dt.Folder.FoldAndStitchAndTrim");
            break;
        case 5:
            strFold = framework.getResString("TPL.dt.Folder.foldandtrim");
            break;
        }
        strTempBuf.append(strFold).append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.Booklet.CreepSize.type")).append("\t\t\t\t");
        // The creep size is written as the job returns it, with no unit word and no
        // language-dependent padding.
        strTempBuf.append(printJob.getCreepSize());
        strTempBuf.append(strLineSep);

        strTempBuf.append('\t').append(framework.getResString("TPL.dt.specialbooklet"));
        // Both branches add four tabs, so the language makes no difference on this line.
        if (!bIsJPN)
            strTempBuf.append("\t\t\t\t");
        else
            strTempBuf.append("\t\t\t\t");

        String strbooklet = framework.getResString("Word.no");
        switch(printJob.getspecialbooklet() )
        {
            case 0 :
                strbooklet = framework.getResString("Word.no");
                break;
            case 1 :
                strbooklet = framework.getResString("Word.yes");
                break;
       }
        strTempBuf.append(strbooklet).append(strLineSep);


       // Outline enhancement starts with a single tab after its label. Off macOS it gets one more
       // tab, plus two more for Japanese. On macOS only a Japanese UI gets three more, so a
       // non-Japanese macOS line has just one tab.
       strTempBuf.append('\t').append(framework.getResString("TPL.dt.OutlineEnhancementabout")).append('\t');
       if (!SystemParameter.isMacOS()){
           strTempBuf.append("\t");
        	if(bIsJPN)
        		strTempBuf.append("\t\t");
       }
       else 
        	if(bIsJPN)
           		strTempBuf.append("\t\t\t");
       	
        String stroutline = framework.getResString("Word.no");
        // Yes/no settings such as this one map 0 to no and 1 to yes. Any other value keeps the
        // preset no.
        switch(printJob.getoutlineenhance() )
        {
            case 0 :
                stroutline = framework.getResString("Word.no");
                break;
            case 1:
                stroutline = framework.getResString("Word.yes");
                break;
       }
        strTempBuf.append(stroutline).append(strLineSep);

       // Slim text gets 3 tabs off macOS, or 4 for Japanese. On macOS it gets 2, or 4 for
       // Japanese.
       strTempBuf.append('\t').append(framework.getResString("TPL.dt.slimtextabout")).append("\t\t");
       if (!SystemParameter.isMacOS()){
           strTempBuf.append("\t");
       		if(bIsJPN)
        		strTempBuf.append("\t");
       	}
       else
        	if(bIsJPN) 
        		strTempBuf.append("\t\t");
       	
        String strslimtext = framework.getResString("Word.no");
        switch(printJob.getslimtext() )
        {
            case 0 :
                strslimtext = framework.getResString("Word.no");
                break;
            case 1:
                strslimtext = framework.getResString("Word.yes");
                break;
       }
        strTempBuf.append(strslimtext).append(strLineSep);

       // Reversed enhancement ignores the platform: 2 tabs, or 4 for a Japanese UI.
       strTempBuf.append('\t').append(framework.getResString("TPL.dt.ReversedEnhancement")).append("\t\t");
       if (bIsJPN)
            strTempBuf.append("\t\t");
        String strreversedEnhancement = framework.getResString("Word.no");
        switch(printJob.getreverseenhance() )
        {
            case 0 :
                strreversedEnhancement = framework.getResString("Word.no");
                break;
            case 1:
                strreversedEnhancement = framework.getResString("Word.yes");
                break;
       }
        strTempBuf.append(strreversedEnhancement).append(strLineSep);

       strTempBuf.append('\t').append(framework.getResString("TPL.dt.TextSmooth")).append("\t\t");
       // Text smooth follows the same rule as print end: 4 tabs for a non-Japanese UI off macOS,
       // otherwise 3.
       if (!SystemParameter.isMacOS())
       {
           strTempBuf.append('\t');
           if (!bIsJPN)
             strTempBuf.append('\t');
       }
       else
           strTempBuf.append('\t');


        String strtextsmooth = framework.getResString("Word.no");
        switch(printJob.gettextsmooth() )
        {
            case 0 :
                strtextsmooth = framework.getResString("Word.no");
                break;
            case 1:
                strtextsmooth = framework.getResString("Word.yes");
                break;
       }
        strTempBuf.append(strtextsmooth).append(strLineSep);

        // The message lists are read after all settings, so warnings and errors appear at the end
        // of the text, each under its own header.
        LinkedList joWarnMsgList = printJob.getWarningMsgList();
        LinkedList joErrMsgList = printJob.getErrorMsgList();
        int nWarnCount = joWarnMsgList.size();
        if(nWarnCount > 0)
        {
            StringBuffer strWarnMsg = new StringBuffer();
            // this message id is shown only once
            boolean temp = true;
            for(i = 0; i < nWarnCount; i++)
            {
                JobMessage jobMsg = (JobMessage)joWarnMsgList.get(i);
                // A warning with ID 0xFFFFB000 is written only on its first occurrence, tracked by
                // temp; every other warning is written each time. All warnings are rendered by
                // framework.getJobMsg with 1 as its last argument.
                if(jobMsg.getMsgID() == 0xFFFFB000L)
                {
                	if(temp){
                		strWarnMsg.append('\t').append(framework.getJobMsg(jobMsg.getMsgQue(), jobMsg.getMsgID(),
                            jobMsg.getMsg(), 1)).append(strLineSep);
                		temp = false;
                	}
                }
                else {
                	strWarnMsg.append('\t').append(framework.getJobMsg(jobMsg.getMsgQue(), jobMsg.getMsgID(),
                                jobMsg.getMsg(), 1)).append(strLineSep);
                }
            }
            // The header and the trailing blank line are written only when something was
            // collected.
            if (strWarnMsg.length() > 0)
            {
                strTempBuf.append(framework.getResString("Word.jobswarnmsg")).append(strLineSep);
                strTempBuf.append(strWarnMsg).append(strLineSep);
            }
        }

        int nErrCount = joErrMsgList.size();
        if(nErrCount > 0)
        {
            StringBuffer strErrMsg = new StringBuffer();
            // this message id is shown only once
            boolean temp1 = true;
            for(i = 0; i < nErrCount; i++)
            {
                JobMessage jobMsg = (JobMessage)joErrMsgList.get(i);
                // An error with ID 0xFFFFA001 is likewise written only once and uses 1 as
                // getJobMsg's last argument. Every other error is written each time and uses 2.
                if(jobMsg.getMsgID() == 0xFFFFA001L)
                {
                	if(temp1)
                	{
                		strErrMsg.append('\t').append(framework.getJobMsg(jobMsg.getMsgQue(), jobMsg.getMsgID(),
                                jobMsg.getMsg(), 1)).append(strLineSep);
                		temp1 = false;
                	}
                }
                else {
                	strErrMsg.append('\t').append(framework.getJobMsg(jobMsg.getMsgQue(), jobMsg.getMsgID(),
                            jobMsg.getMsg(), 2)).append(strLineSep);
                }
            }

            if (strErrMsg.length() > 0)
            {
                strTempBuf.append(framework.getResString("Word.jobserrmsg")).append(strLineSep);
                strTempBuf.append(strErrMsg).append(strLineSep);
            }
        }

        //reset the job information text area
        int nLen = textDocument.getLength();
        // Removing the old content first means repeated shows of this panel replace the text
        // rather than append to it. A BadLocationException from the removal is ignored.
        if (nLen > 0)
        {
            try
            {
                textDocument.remove(0, nLen);
            }
            catch (BadLocationException e)
            {
            }
        }

        //update the job information text area
        try
        {
            // After the insert at 0, statuses other than 6 and 7 (abort and error in the status
            // switch) get the caret moved back to 0, so the area shows its top. For those two
            // statuses the caret is left where the insert put it.
            textDocument.insertString(0, strTempBuf.toString(), null);
            if (nStatus != 6 && nStatus != 7)
                infTextArea.setCaretPosition(0);
        }
        catch (BadLocationException e)
        {
        }
    }

    /**
     * Closes the hosting dialog if one has been created. The event is not used, so the key actions
     * pass null.
     */
    private void okBtn_actionPerformed(ActionEvent e)
    {
        if (parent != null)
        {
            parent.dispose();
        }
    }

    /**
     * Enter and Escape are bound with WHEN_IN_FOCUSED_WINDOW, so they fire whichever component in
     * the dialog has focus. Both keys map to the same close action.
     */
    private void registerPrivateKeyboardActions() {
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this,KeyEvent.VK_ESCAPE), escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        KeyStroke enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);
        contentPane.registerKeyboardAction(new KeyPressedAction(this, KeyEvent.VK_ENTER), enterKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Action parameterised by a key code; it holds the panel so it can call the panel's private
     * close method, which the nested class is allowed to reach.
     */
    static class KeyPressedAction extends AbstractAction {
        int m_iKey;
        final OutputJobInfViewDlg dlg;
        KeyPressedAction(OutputJobInfViewDlg dlg, int iKey)
        {
            this.dlg = dlg;
            m_iKey = iKey;
        }

        public void actionPerformed(ActionEvent e) {
            // Enter and Escape both close the dialog. Any other key code does nothing.
            switch (m_iKey) {
                //Confirm
                case KeyEvent.VK_ENTER:
                    dlg.okBtn_actionPerformed(null);
                    break;
                //Cancel
                case KeyEvent.VK_ESCAPE:
                    dlg.okBtn_actionPerformed(null);
                    break;
                default:
                    break;
            }
        }
    }

}
