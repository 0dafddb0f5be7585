/*
 * Shows a read-only summary of one job, held in a SimpleRipJob, inside a dialog that uses this
 * panel as its content pane. A caller first hands over the job with setSimpleRipJob and then calls
 * showDialog. showDialog builds the dialog around the panel, fills every field and the text area
 * through updateData, centres the dialog on the owner and shows it, then clears the job reference.
 * The constructor runs jbInit once to build the grid of labelled fields, the scrolling text area
 * and the status row, and setLocalization replaces their built-in English texts with resource
 * strings from the Framework. The OK button, Escape and Enter all lead to okBtn_actionPerformed,
 * which disposes the dialog.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DeviceParameter;
import cn.com.galvovex.utilities.DialogPane;
import cn.com.galvovex.utilities.JobMessage;
import cn.com.galvovex.utilities.SimpleRipJob;
import cn.com.galvovex.utilities.SystemParameter;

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
import java.util.LinkedList;

import javax.swing.AbstractAction;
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
 * The panel is separate from any window: each showDialog call creates a new JDialog and sets this
 * panel as its content pane. The components are built once and refilled on every call, so one
 * instance can present a different job each time.
 */
public class RIPJobInfViewDlg extends JPanel
{
	private Icon okIcon;
	/**
	 * Dialog built by the most recent showDialog call. It stays null until the first call, which
	 * is why okBtn_actionPerformed checks it before disposing. It is replaced, not reused, on each
	 * later call.
	 */
	JDialog parent;

	private JPanel contentPane;
	private JPanel textPanel;
	private JPanel confirmPanel;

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
	private JLabel lblJobSize;
	private JTextField txtJobSize;
	private JLabel lblPrintRange;
	private JTextField txtPrintRange;
	private JLabel lblJobRes;
	private JTextField txtJobRes;
	private JLabel lblJobStatus;
	private JTextField txtJobStatus;

	private JTextArea infTextArea;
	private JScrollPane infScrollPane;
	private JButton okBtn;

	/**
	 * Document of infTextArea, cached in jbInit. updateData clears it and writes the whole text
	 * again, so no earlier text survives between jobs.
	 */
	private Document textDocument;

	private Framework framework;

	/**
	 * Job being shown. It must be set through setSimpleRipJob before showDialog, because
	 * showDialog and updateData dereference it without a null check, and showDialog sets it back
	 * to null at its end.
	 */
	private SimpleRipJob ripJob;

	/**
	 * Builds the whole component tree and then the key bindings. The framework must be non-null
	 * because setLocalization, called from jbInit, reads icons and strings from it.
	 */
	public RIPJobInfViewDlg( Framework framework )
	{
		super();
		this.framework = framework;
		try
		{
			// Any failure while building the components is only printed, so construction still
			// completes with whatever was built up to that point.
			jbInit();
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}

		// Must run after jbInit, because the bindings are registered on contentPane, which jbInit
		// creates.
		registerPrivateKeyboardActions();
	}

	/**
	 * Requires a job from setSimpleRipJob beforehand. The owner must be non-null, because its size
	 * and position are used to place the dialog.
	 */
	public void showDialog( JFrame owner )
	{
		StringBuffer strBuf = new StringBuffer();

		// The title resource key depends only on whether the job's queue ID is 0. Any other value,
		// negative ones included, selects the second title.
		if ( ripJob.getQueID() == 0 )
		{
			strBuf.append( framework.getResString( "Job.rip.about.title" ) );
		}
		else
		{
			strBuf.append( framework.getResString( "Job.trap.about.title" ) );
		}

		// With the Aqua look on Mac OS X, a JOptionPane dialog is used. Otherwise the project's
		// DialogPane helper builds the dialog, with the title and a true flag.
		if ( framework.isMacOSX_Aqua() )
		{
			JOptionPane optionPane = new JOptionPane();
			parent = optionPane.createDialog( owner, strBuf.toString() );
		}
		else
		{
			parent = DialogPane.createDialog( owner, strBuf.toString(), true );
		}
		// The content pane is set before pack so that the dialog is sized from this panel. The
		// size comes from the preferred sizes fixed in jbInit, because updateData runs only after
		// pack, and pack is not called again once the fields hold text.
		parent.setContentPane( this );
		parent.pack();
		parent.setResizable( false );

		// Closing the window through the title bar disposes it the same way the OK button does.
		parent.addWindowListener( new WindowAdapter()
		{
			public void windowClosing( WindowEvent e )
			{
				parent.dispose();
			}

			public void windowStateChanged( WindowEvent e )
			{
			}

		} );

		// The fields are filled here, after the dialog exists but before it is shown. This way
		// each call shows the current job even though the components were built earlier.
		updateData();

		// Both sizes are read after pack, so dSize is the final dialog size used in the centring
		// arithmetic below.
		Dimension dSizeParent = owner.getSize();
		Dimension dSize = parent.getSize();
		Point point = new Point();
		// The offset is taken from the owner's size and added to the owner's location. Math.abs
		// keeps it non-negative when the dialog is larger than the owner. Example: owner 1024x768
		// and dialog 560x360 give an offset of (232, 204). An owner 400 wide and a dialog 560 wide
		// give |(400 - 560) / 2| = 80.
		point.x = owner.getX() + Math.abs( ( dSizeParent.width - dSize.width ) / 2 );
		point.y = owner.getY() + Math.abs( ( dSizeParent.height - dSize.height ) / 2 );
		parent.setLocation( point );
		// Makes OK the root pane's default button, in addition to the Enter binding registered on
		// contentPane.
		parent.getRootPane().setDefaultButton( okBtn );

		// In the JOptionPane branch the dialog is modal, so show returns only after the dialog has
		// been disposed by OK, Escape, Enter or the window close.
		parent.show();

		// Clearing the job here means every later showDialog needs a fresh setSimpleRipJob call
		// first.
		ripJob = null;
	}

	/**
	 * Only stores the reference. Nothing is displayed until showDialog calls updateData.
	 */
	public void setSimpleRipJob( SimpleRipJob ripJob )
	{
		this.ripJob = ripJob;
	}

	/**
	 * Creates every component and arranges them. textPanel holds a four-column grid of label/field
	 * pairs, infScrollPane wraps the multi-line text area, and confirmPanel holds the status field
	 * and the OK button. These three are stacked inside contentPane. Localised texts are applied
	 * at the end.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout( new BorderLayout() );

		contentPane = new JPanel();
		contentPane.setLayout( new BorderLayout( 4, 4 ) );

		textPanel = new JPanel();
		textPanel.setLayout( new GridBagLayout() );

		confirmPanel = new JPanel();
		confirmPanel.setLayout( new GridBagLayout() );

		// The English label texts set in this method are placeholders. setLocalization overwrites
		// each of them with a resource string at the end of jbInit.
		lblJobName = new JLabel();
		lblJobName.setText( "Job Name" );
		txtJobName = new JTextField();
		// The job-name field gets a fixed preferred and maximum size of 150 by 25 pixels. Most
		// other fields have no size set and take their width from the grid's weights.
		txtJobName.setPreferredSize( new Dimension( 150, 25 ) );
		txtJobName.setMaximumSize( new Dimension( 150, 25 ) );
		txtJobName.setEditable( false );

		lblTplName = new JLabel();
		lblTplName.setHorizontalAlignment( SwingConstants.RIGHT );
		lblTplName.setText( "TPL Name" );
		txtTplName = new JTextField();
		txtTplName.setPreferredSize( new Dimension( 100, 25 ) );
		txtTplName.setMaximumSize( new Dimension( 100, 25 ) );
		txtTplName.setEditable( false );

		lblDirectMode = new JLabel();
		lblDirectMode.setText( "Direct Mode" );
		txtDirectMode = new JTextField();
		txtDirectMode.setEditable( false );

		lblSourceType = new JLabel();
		lblSourceType.setHorizontalAlignment( SwingConstants.RIGHT );
		lblSourceType.setText( "Source Type" );
		txtSourceType = new JTextField();
		txtSourceType.setEditable( false );

		lblMediaSizeName = new JLabel();
		lblMediaSizeName.setText( "Paper Name" );
		txtMediaSizeName = new JTextField();
		txtMediaSizeName.setEditable( false );

		lblJobSize = new JLabel();
		lblJobSize.setText( "Job Size" );
		lblJobSize.setHorizontalAlignment( SwingConstants.RIGHT );
		txtJobSize = new JTextField();
		txtJobSize.setEditable( false );

		lblPrintRange = new JLabel();
		lblPrintRange.setText( "Print Range" );
		txtPrintRange = new JTextField();
		txtPrintRange.setEditable( false );

		lblJobRes = new JLabel();
		lblJobRes.setHorizontalAlignment( SwingConstants.RIGHT );
		lblJobRes.setText( "Resolution" );
		txtJobRes = new JTextField();
		txtJobRes.setEditable( false );

		lblJobStatus = new JLabel();
		lblJobStatus.setText( "Job Status" );
		txtJobStatus = new JTextField();
		// The status field has a minimum and preferred width of 60 pixels. The 120-pixel ipadx
		// given to it in confirmPanel is added on top of this.
		txtJobStatus.setMinimumSize( new Dimension( 60, 25 ) );
		txtJobStatus.setPreferredSize( new Dimension( 60, 25 ) );
		txtJobStatus.setEditable( false );

		infTextArea = new JTextArea();
		// The info text lines up its columns with tab characters, so the tab size decides where
		// each value starts.
		infTextArea.setTabSize( 4 );
		textDocument = infTextArea.getDocument();
		infTextArea.setEditable( false );

		infScrollPane = new JScrollPane();
		// This border title is replaced by the localised "Word.otherinfo" border in
		// setLocalization.
		infScrollPane.setBorder( new TitledBorder( "Others" ) );
		infScrollPane.getViewport().add( infTextArea, null );

		okBtn = new JButton();
		okBtn.putClientProperty( "IsRectButton", Boolean.TRUE );
		okBtn.setText( "Ok" );
		okBtn.setPreferredSize( new Dimension( 110, 30 ) );
		okBtn.setMinimumSize( new Dimension( 110, 30 ) );
		// The button only forwards to okBtn_actionPerformed, the same method the Escape and Enter
		// actions call.
		okBtn.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				okBtn_actionPerformed( e );
			}
		} );

		// line 1
		textPanel.add( lblJobName, new GridBagConstraints( 0,
		                                                   0,
		                                                   1,
		                                                   1,
		                                                   0.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.NONE,
		                                                   new Insets( 0,
		                                                               6,
		                                                               0,
		                                                               0 ),
		                                                   0,
		                                                   0 ) );
		// Field columns 1 and 3 have weightx 1.0 and fill horizontally, while the label columns
		// have weight 0. So any width beyond the preferred sizes is split equally between the two
		// field columns.
		textPanel.add( txtJobName, new GridBagConstraints( 1,
		                                                   0,
		                                                   1,
		                                                   1,
		                                                   1.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.HORIZONTAL,
		                                                   new Insets( 0,
		                                                               6,
		                                                               0,
		                                                               0 ),
		                                                   0,
		                                                   0 ) );

		// Labels in the right-hand column get a 12-pixel left inset, which separates them from the
		// field on their left.
		textPanel.add( lblTplName, new GridBagConstraints( 2,
		                                                   0,
		                                                   1,
		                                                   1,
		                                                   0.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.NONE,
		                                                   new Insets( 0,
		                                                               12,
		                                                               0,
		                                                               0 ),
		                                                   0,
		                                                   0 ) );
		// Right-hand fields also get a 5-pixel right inset, keeping them clear of the panel edge.
		textPanel.add( txtTplName, new GridBagConstraints( 3,
		                                                   0,
		                                                   1,
		                                                   1,
		                                                   1.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.HORIZONTAL,
		                                                   new Insets( 0,
		                                                               12,
		                                                               0,
		                                                               5 ),
		                                                   0,
		                                                   0 ) );
		// line 2
		textPanel.add( lblDirectMode, new GridBagConstraints( 0,
		                                                      1,
		                                                      1,
		                                                      1,
		                                                      0.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.NONE,
		                                                      new Insets( 6,
		                                                                  6,
		                                                                  0,
		                                                                  0 ),
		                                                      0,
		                                                      0 ) );
		// Rows 1 to 3 use a top inset of 6 pixels to space the rows; row 0 has none.
		textPanel.add( txtDirectMode, new GridBagConstraints( 1,
		                                                      1,
		                                                      1,
		                                                      1,
		                                                      1.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.HORIZONTAL,
		                                                      new Insets( 6,
		                                                                  6,
		                                                                  0,
		                                                                  0 ),
		                                                      0,
		                                                      0 ) );

		textPanel.add( lblSourceType, new GridBagConstraints( 2,
		                                                      1,
		                                                      1,
		                                                      1,
		                                                      0.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.NONE,
		                                                      new Insets( 6,
		                                                                  12,
		                                                                  0,
		                                                                  0 ),
		                                                      0,
		                                                      0 ) );
		textPanel.add( txtSourceType, new GridBagConstraints( 3,
		                                                      1,
		                                                      1,
		                                                      1,
		                                                      1.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.HORIZONTAL,
		                                                      new Insets( 6,
		                                                                  12,
		                                                                  0,
		                                                                  5 ),
		                                                      0,
		                                                      0 ) );
		// line 3
		textPanel.add( lblMediaSizeName, new GridBagConstraints( 0,
		                                                         2,
		                                                         1,
		                                                         1,
		                                                         0.0,
		                                                         0.0,
		                                                         GridBagConstraints.WEST,
		                                                         GridBagConstraints.NONE,
		                                                         new Insets( 6,
		                                                                     6,
		                                                                     0,
		                                                                     0 ),
		                                                         0,
		                                                         0 ) );
		textPanel.add( txtMediaSizeName, new GridBagConstraints( 1,
		                                                         2,
		                                                         1,
		                                                         1,
		                                                         1.0,
		                                                         0.0,
		                                                         GridBagConstraints.WEST,
		                                                         GridBagConstraints.HORIZONTAL,
		                                                         new Insets( 6,
		                                                                     6,
		                                                                     0,
		                                                                     0 ),
		                                                         0,
		                                                         0 ) );

		textPanel.add( lblJobSize, new GridBagConstraints( 2,
		                                                   2,
		                                                   1,
		                                                   1,
		                                                   0.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.NONE,
		                                                   new Insets( 6,
		                                                               12,
		                                                               0,
		                                                               0 ),
		                                                   0,
		                                                   0 ) );
		textPanel.add( txtJobSize, new GridBagConstraints( 3,
		                                                   2,
		                                                   1,
		                                                   1,
		                                                   1.0,
		                                                   0.0,
		                                                   GridBagConstraints.WEST,
		                                                   GridBagConstraints.HORIZONTAL,
		                                                   new Insets( 6,
		                                                               12,
		                                                               0,
		                                                               5 ),
		                                                   0,
		                                                   0 ) );
		// line 4
		textPanel.add( lblPrintRange, new GridBagConstraints( 0,
		                                                      3,
		                                                      1,
		                                                      1,
		                                                      0.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.NONE,
		                                                      new Insets( 6,
		                                                                  6,
		                                                                  0,
		                                                                  0 ),
		                                                      0,
		                                                      0 ) );
		textPanel.add( txtPrintRange, new GridBagConstraints( 1,
		                                                      3,
		                                                      1,
		                                                      1,
		                                                      1.0,
		                                                      0.0,
		                                                      GridBagConstraints.WEST,
		                                                      GridBagConstraints.HORIZONTAL,
		                                                      new Insets( 6,
		                                                                  6,
		                                                                  0,
		                                                                  0 ),
		                                                      0,
		                                                      0 ) );

		textPanel.add( lblJobRes, new GridBagConstraints( 2,
		                                                  3,
		                                                  1,
		                                                  1,
		                                                  0.0,
		                                                  0.0,
		                                                  GridBagConstraints.WEST,
		                                                  GridBagConstraints.NONE,
		                                                  new Insets( 6,
		                                                              12,
		                                                              0,
		                                                              0 ),
		                                                  0,
		                                                  0 ) );
		textPanel.add( txtJobRes, new GridBagConstraints( 3,
		                                                  3,
		                                                  1,
		                                                  1,
		                                                  1.0,
		                                                  0.0,
		                                                  GridBagConstraints.WEST,
		                                                  GridBagConstraints.HORIZONTAL,
		                                                  new Insets( 6,
		                                                              12,
		                                                              0,
		                                                              5 ),
		                                                  0,
		                                                  0 ) );

		// confirmPanel is a single row: status label in column 0, status field in column 1, OK
		// button in column 2. None of them has a weight, so the row keeps the components at their
		// padded sizes.
		confirmPanel.add( lblJobStatus, new GridBagConstraints( 0,
		                                                        0,
		                                                        1,
		                                                        1,
		                                                        0.0,
		                                                        0.0,
		                                                        GridBagConstraints.WEST,
		                                                        GridBagConstraints.NONE,
		                                                        new Insets( 3,
		                                                                    6,
		                                                                    3,
		                                                                    0 ),
		                                                        0,
		                                                        0 ) );
		// The ipadx of 120 widens the status field beyond its size: with the 60-pixel preferred
		// width, the grid gives it about 180 pixels.
		confirmPanel.add( txtJobStatus, new GridBagConstraints( 1,
		                                                        0,
		                                                        1,
		                                                        1,
		                                                        0.0,
		                                                        0.0,
		                                                        GridBagConstraints.WEST,
		                                                        GridBagConstraints.NONE,
		                                                        new Insets( 3,
		                                                                    12,
		                                                                    3,
		                                                                    0 ),
		                                                        120,
		                                                        0 ) );

		// The OK button fills its cell both ways and has a 30-pixel left inset, which leaves a gap
		// after the status field.
		confirmPanel.add( okBtn, new GridBagConstraints( 2,
		                                                 0,
		                                                 1,
		                                                 1,
		                                                 0.0,
		                                                 0.0,
		                                                 GridBagConstraints.CENTER,
		                                                 GridBagConstraints.BOTH,
		                                                 new Insets( 3,
		                                                             30,
		                                                             2,
		                                                             2 ),
		                                                 0,
		                                                 0 ) );

		// All three sections share a preferred width of 543. With the BorderLayout gaps of 4,
		// contentPane prefers a height of 136 + 4 + 164 + 4 + 32 = 340 pixels.
		textPanel.setPreferredSize( new Dimension( 543, 136 ) );

		confirmPanel.setPreferredSize( new Dimension( 543, 32 ) );

		infScrollPane.setPreferredSize( new Dimension( 543, 164 ) );

		contentPane.add( textPanel, BorderLayout.NORTH );
		contentPane.add( infScrollPane, BorderLayout.CENTER );
		contentPane.add( confirmPanel, BorderLayout.SOUTH );
		// contentPane goes into the NORTH region of this panel, so it keeps its preferred height
		// rather than stretching to fill the panel.
		this.add( contentPane, BorderLayout.NORTH );

		// Runs last because it sets text and icons on components that must already exist.
		setLocalization();
	}

	/**
	 * Replaces every user-visible text created in jbInit with a resource string from the
	 * framework, and adds the OK icon. The info text built in updateData takes its words from the
	 * same resources.
	 */
	private void setLocalization()
	{
		okIcon = framework.getResIcon( "ok16" );
		okBtn.setIcon( okIcon );

		okBtn.setText( framework.getResString( "Word.ok" ) );
		lblJobName.setText( framework.getResString( "Word.jobname" ) );

		lblTplName.setText( framework.getResString( "Word.tplname" ) );
		lblDirectMode.setText( framework.getResString( "Word.directmode" ) );
		lblSourceType.setText( framework.getResString( "Word.jobsource" ) );
		lblMediaSizeName.setText( framework.getResString( "Word.papername" ) );
		lblJobSize.setText( framework.getResString( "Word.jobsize" ) );
		lblPrintRange.setText( framework.getResString( "Word.jobrange" ) );
		lblJobRes.setText( framework.getResString( "Word.resolution" ) );
		lblJobStatus.setText( framework.getResString( "Word.jobstatus" ) );

		// A new TitledBorder is installed, replacing the "Others" placeholder border rather than
		// changing its title.
		infScrollPane.setBorder( new TitledBorder( framework.getResString( "Word.otherinfo" ) ) );

	}

	/**
	 * Copies the job's values into the fields and rebuilds the info text. Numeric codes are
	 * translated into resource strings by switch or if chains, and a code with no matching branch
	 * leaves its field empty. Both message lists returned by ripJob must be non-null, because
	 * their sizes are read directly.
	 */
	private void updateData()
	{
		txtJobName.setText( ripJob.getJobName() );
		txtTplName.setText( ripJob.getTplName() );
		// The boolean is turned into the localised "yes" or "no" word.
		txtDirectMode.setText( ripJob.isDirectMode() ? framework.getResString( "Word.yes" )
		                                            : framework.getResString( "Word.no" ) );

		// show job source type
		int nJobSource = ripJob.getJobSourceType();
		StringBuffer strTempBuf = new StringBuffer();

		// Source types 0, 1 and 2 map to their resource words. Any other value leaves the buffer,
		// and so the field, empty.
		switch ( nJobSource )
		{
		case 0:
		{
			strTempBuf.append( framework.getResString( "Word.file" ) );
			break;
		}
		case 1:
		{
			strTempBuf.append( framework.getResString( "Word.htfd" ) );
			break;
		}
		case 2:
		{
			strTempBuf.append( framework.getResString( "Word.printer" ) );
			break;
		}
		}

		txtSourceType.setText( strTempBuf.toString() );

		// show paper name
		int nMediaSizeNameID = ripJob.getMediaSizeNameID();
		// The paper name is looked up by ID through DeviceParameter instead of being stored on the
		// job.
		txtMediaSizeName.setText( DeviceParameter.getMediaName( nMediaSizeNameID ) );

		// show job size
		strTempBuf = new StringBuffer();
		int nJobSize = ripJob.getJobSize();
		// A size of 0 is shown as "not available" instead of "0".
		if ( nJobSize == 0 )
		{
			strTempBuf.append( framework.getResString( "Word.notavailable" ) );
		}
		else
		{
			// The number is followed by two spaces and the kilobyte word; for example, 2048
			// becomes "2048", two spaces, then the "Word.kbytes" text.
			strTempBuf.append( nJobSize ).append( "  " ).append( framework.getResString( "Word.kbytes" ) );
		}

		txtJobSize.setText( strTempBuf.toString() );

		// show print range
		strTempBuf = new StringBuffer();
		int nPrintType = ripJob.getPrintRangeType();

		// Type 0 shows the all-pages word and type 2 shows the job's custom range text as is. Type
		// 1 builds a from/to text, and any other type leaves the field empty.
		switch ( nPrintType )
		{
		case 0:
		{
			strTempBuf.append( framework.getResString( "Word.allpage" ) );
			break;
		}
		case 1:
		{
			// The four parts are joined with no separator added by the code. For example, from 3
			// to 7 gives the "Word.from" text, "3", the "Word.to" text and "7" in a row, so any
			// spacing must come from the resource strings.
			strTempBuf.append( framework.getResString( "Word.from" ) );
			strTempBuf.append( String.valueOf( ripJob.getPrintFromNumber() ) );
			strTempBuf.append( framework.getResString( "Word.to" ) );
			strTempBuf.append( String.valueOf( ripJob.getPrintToNumber() ) );
			break;
		}
		case 2:
		{
			strTempBuf.append( ripJob.getPrintCustomString() );
			break;
		}
		}

		txtPrintRange.setText( strTempBuf.toString() );

		// show resolution
		txtJobRes.setText( ripJob.getResName() );

		// show job status
		strTempBuf = new StringBuffer();
		int nStatus = ripJob.getJobStatus();

		// Status codes 0 to 7 each map to one resource word. An unknown code leaves the status
		// field empty. nStatus is also reused at the end of this method to decide the caret
		// position.
		switch ( nStatus )
		{
		case 0:
		{
			strTempBuf.append( framework.getResString( "Word.jobprocess" ) );
			break;
		}
		case 1:
		{
			strTempBuf.append( framework.getResString( "Word.jobwait" ) );
			break;
		}
		case 2:
		{
			strTempBuf.append( framework.getResString( "Word.jobhold" ) );
			break;
		}
		case 3:
		{
			strTempBuf.append( framework.getResString( "Word.jobfinish" ) );
			break;
		}
		case 4:
		{
			strTempBuf.append( framework.getResString( "Word.jobpagelock" ) );
			break;
		}
		case 5:
		{
			strTempBuf.append( framework.getResString( "Word.joboversize" ) );
			break;
		}
		case 6:
		{
			strTempBuf.append( framework.getResString( "Word.jobabort" ) );
			break;
		}
		case 7:
		{
			strTempBuf.append( framework.getResString( "Word.joberror" ) );
			break;
		}
		}

		txtJobStatus.setText( strTempBuf.toString() );

		// update info
		String strLineSep = System.getProperty( "line.separator", "\n" );

		strTempBuf = new StringBuffer();

		// Read once because several tab counts below depend on it.
		boolean bIsJPN = framework.isJapanese();

		// The text is built as section headings, each on its own line, followed by tab-indented
		// "label, tabs, value" lines.
		strTempBuf.append( framework.getResString( "Word.jobid" ) ).append( strLineSep );
		strTempBuf.append( "\t" ).append( ripJob.getJobID() ).append( strLineSep );

		strTempBuf.append( framework.getResString( "Word.timeinfo" ) ).append( strLineSep );
		// Non-Japanese text gets three tabs between the queue-time label and its value, Japanese
		// text two.
		strTempBuf.append( "\t" ).append( framework.getResString( "Word.quetime" ) ).append( "\t\t" );
		if ( !bIsJPN )
		{
			strTempBuf.append( "\t" );
		}
		strTempBuf.append( ripJob.getQueTime() ).append( strLineSep );

		strTempBuf.append( framework.getResString( "Word.rip" ) ).append( strLineSep );

		// Tabs after the screen-shape label: off Mac OS, 3 for non-Japanese and 2 for Japanese; on
		// Mac OS, 3 for non-Japanese and 1 for Japanese. This counts the tab already appended on
		// this line.
		strTempBuf.append( "\t" ).append( framework.getResString( "Word.screenshape" ) ).append( "\t" );
		if ( !SystemParameter.isMacOS() )
		{
			strTempBuf.append( "\t" );
			if ( !bIsJPN )
			{
				strTempBuf.append( "\t" );
			}
		}

		else
		{
			if ( !bIsJPN )
			{
				strTempBuf.append( "\t\t" );
			}
		}

		int nScreenShapeID = ripJob.getScreenShapeID();
		// Shape IDs 1 to 4 each append a name and a line separator. For any other ID nothing is
		// appended, not even the separator, so the spot-colour line continues on the same line.
		if ( nScreenShapeID == 1 )
		{
			strTempBuf.append( framework.getResString( "TPL.screen.dotshape.round" ) ).append( strLineSep );
		}
		else if ( nScreenShapeID == 2 )
		{
			strTempBuf.append( framework.getResString( "TPL.screen.dotshape.round2" ) ).append( strLineSep );
		}
		else if ( nScreenShapeID == 3 )
		{
			strTempBuf.append( framework.getResString( "TPL.screen.dotshape.liner" ) ).append( strLineSep );
		}
		else if ( nScreenShapeID == 4 )
		{
			strTempBuf.append( framework.getResString( "TPL.screen.dotshape.liner2" ) ).append( strLineSep );
		}
		// The spot-colour line always ends with the separator appended after the if chain,
		// whichever branch runs.
		strTempBuf.append( "\t" ).append( framework.getResString( "Word.spotcolorset" ) ).append( "\t\t" );

		int nSpotColorPolicy = ripJob.getSpotColorPolicy();
		// Policy 0 and 1 are matched explicitly. Every other value, negative ones included, falls
		// to the last branch.
		if ( nSpotColorPolicy == 0 )
		{
			strTempBuf.append( framework.getResString( "TPL.spot.merge" ) );
		}
		else if ( nSpotColorPolicy == 1 )
		{
			strTempBuf.append( framework.getResString( "TPL.spot.kickoutall" ) );
		}
		else
		{
			strTempBuf.append( framework.getResString( "TPL.spot.kickoutsome" ) );
		}
		strTempBuf.append( strLineSep );

		strTempBuf.append( "\t" ).append( framework.getResString( "Word.rotatetype" ) ).append( "\t\t\t" );

		// Rotate types 0 to 5 each append a name and a separator. Any other value appends neither,
		// so whatever follows starts on this same line.
		int nRotateType = ripJob.getRotateType();
		switch ( nRotateType )
		{
		case 0:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.none" ) ).append( strLineSep );
			break;
		}
		case 1:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.90" ) ).append( strLineSep );
			break;
		}
		case 2:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.180" ) ).append( strLineSep );
			break;
		}
		case 3:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.270" ) ).append( strLineSep );
			break;
		}
		case 4:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.auto90" ) ).append( strLineSep );
			break;
		}
		case 5:
		{
			strTempBuf.append( framework.getResString( "TPL.dt.rotate.auto270" ) ).append( strLineSep );
			break;
		}
		}

		LinkedList joWarnMsgList = ripJob.getWarningMsgList();
		LinkedList joErrMsgList = ripJob.getErrorMsgList();

		StringBuffer strWarnMsg;
		StringBuffer strErrMsg;

		// The warning section is written only when the list has at least one entry. Each message
		// becomes one tab-indented line.
		int nWarnCount = joWarnMsgList.size();
		if ( nWarnCount > 0 )
		{
			strWarnMsg = new StringBuffer();

			JobMessage jobMsg;

			// messages with this ID are listed only once
			boolean temp = true;

			// The once-only rule is kept by the temp flag. The first message with that ID is
			// appended and clears the flag, so every later one with the same ID is skipped.
			// Messages with other IDs are appended each time, even when they repeat.
			for ( int i = 0; i < nWarnCount; i++ )
			{
				jobMsg = ( JobMessage ) joWarnMsgList.get( i );
				if ( jobMsg.getMsgID() == 0xFFFFB000L )
				{
					if ( temp )
					{
						// framework.getJobMsg turns the queue, ID and raw message into the
						// displayed text. Every warning passes 1 as the last argument.
						strWarnMsg
						          .append( "\t" )
						          .append( framework.getJobMsg( jobMsg.getMsgQue(),
						                                        jobMsg.getMsgID(),
						                                        jobMsg.getMsg(),
						                                        1 ) )
						          .append( strLineSep );
						temp = false;
					}
				}
				else
				{
					strWarnMsg
					          .append( "\t" )
					          .append( framework.getJobMsg( jobMsg.getMsgQue(),
					                                        jobMsg.getMsgID(),
					                                        jobMsg.getMsg(),
					                                        1 ) )
					          .append( strLineSep );
				}
			}

			// The heading and a blank line after the messages are added only when at least one
			// message line was produced.
			if ( strWarnMsg.length() > 0 )
			{
				strTempBuf.append( framework.getResString( "Word.jobswarnmsg" ) ).append( strLineSep );
				strTempBuf.append( strWarnMsg ).append( strLineSep );
			}
		}

		int nErrCount = joErrMsgList.size();

		if ( nErrCount > 0 )
		{
			strErrMsg = new StringBuffer();

			JobMessage jobMsg;

			// messages with this ID are listed only once
			boolean temp1 = true;

			// The error list follows the same pattern as the warnings, with temp1 limiting its own
			// ID to one appearance.
			for ( int i = 0; i < nErrCount; i++ )
			{
				jobMsg = ( JobMessage ) joErrMsgList.get( i );
				jobMsg.getMsgID();

				// The once-only error ID is rendered with 1 as the last getJobMsg argument, and
				// every other error with 2.
				if ( jobMsg.getMsgID() == 0xFFFFA001L )
				{
					if ( temp1 )
					{
						strErrMsg
						         .append( "\t" )
						         .append( framework.getJobMsg( jobMsg.getMsgQue(),
						                                       jobMsg.getMsgID(),
						                                       jobMsg.getMsg(),
						                                       1 ) )
						         .append( strLineSep );
						temp1 = false;
					}
				}
				else
				{
					strErrMsg
					         .append( "\t" )
					         .append( framework.getJobMsg( jobMsg.getMsgQue(),
					                                       jobMsg.getMsgID(),
					                                       jobMsg.getMsg(),
					                                       2 ) )
					         .append( strLineSep );
				}
			}

			// The error heading and messages come after the warnings, so the errors end up at the
			// bottom of the text.
			if ( strErrMsg.length() > 0 )
			{
				strTempBuf.append( framework.getResString( "Word.jobserrmsg" ) ).append( strLineSep );
				strTempBuf.append( strErrMsg ).append( strLineSep );
			}
		}

		// The document still holds the previous job's text when the panel is shown again, so it is
		// emptied before the new text goes in.
		int nLen = textDocument.getLength();

		if ( nLen > 0 )
		{

			try
			{
				// Removing from 0 to the current length cannot fall outside the document, so the
				// exception is only caught and ignored.
				textDocument.remove( 0, nLen );
			}
			catch ( BadLocationException e )
			{
			}
		}

		try
		{
			// The whole text is inserted in one call at offset 0 of the now-empty document.
			textDocument.insertString( 0, strTempBuf.toString(), null );

			// For every status except 6 and 7 the caret moves to the start, so the view opens at
			// the top. For 6 and 7 the caret stays where the insertion left it, which with Swing's
			// default caret is after the inserted text, toward the message lists at the end.
			if ( nStatus != 6 && nStatus != 7 )
			{
				infTextArea.setCaretPosition( 0 );
			}
		}
		catch ( BadLocationException e )
		{
		}

	}

	/**
	 * Shared close handler for the button and both key bindings. It only disposes the dialog, and
	 * does nothing if showDialog has not yet created one.
	 */
	void okBtn_actionPerformed( ActionEvent e )
	{
		if ( parent != null )
		{
			parent.dispose();
		}

	}

	/**
	 * Binds Escape and Enter to closing the dialog. WHEN_IN_FOCUSED_WINDOW makes them fire while
	 * any component in the dialog has focus, not only contentPane.
	 */
	private void registerPrivateKeyboardActions()
	{
		// add esc key
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false );

		contentPane.registerKeyboardAction( new KeyPressedAction( this, KeyEvent.VK_ESCAPE ),
		                                    escapeKeyStroke,
		                                    JComponent.WHEN_IN_FOCUSED_WINDOW );

		KeyStroke enterKeyStroke = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false );
		contentPane.registerKeyboardAction( new KeyPressedAction( this, KeyEvent.VK_ENTER ),
		                                    enterKeyStroke,
		                                    JComponent.WHEN_IN_FOCUSED_WINDOW );
	}

	/**
	 * Action that remembers which key it was created for and closes the given dialog through
	 * okBtn_actionPerformed.
	 */
	static class KeyPressedAction extends AbstractAction
	{
		int m_iKey;
		final RIPJobInfViewDlg dialog;

		KeyPressedAction( RIPJobInfViewDlg dlg, int iKey )
		{
			dialog = dlg;
			m_iKey = iKey;
		}

		public void actionPerformed( ActionEvent e )
		{
			// Enter and Escape do the same thing. Any other key code stored in m_iKey makes the
			// action do nothing.
			switch ( m_iKey )
			{
			case KeyEvent.VK_ENTER:
			{
				dialog.okBtn_actionPerformed( null );
				break;
			}
			case KeyEvent.VK_ESCAPE:
			{
				dialog.okBtn_actionPerformed( null );
				break;
			}
			}
		}
	}

}
