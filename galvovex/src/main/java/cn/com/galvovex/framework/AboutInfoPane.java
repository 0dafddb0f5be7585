/*
 * Builds the Info tab: a header with product, version and build labels taken from resource
 * strings, above a single-selection table of system and server properties. The constructor runs
 * jbInit, which lays out the labels with per-platform GridBag constraints and fonts and configures
 * the table. It then calls fillSystemProperty to load the rows into the table model's list. Those
 * rows come from SystemInfo for the JVM and OS and from getServerInfo for the server, so a network
 * request is made while the pane is being constructed.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.AccessUrl;
import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.ServerConstants;
import cn.com.galvovex.utilities.ServerInfoObject;
import cn.com.galvovex.utilities.ServerPageConstants;
import cn.com.galvovex.utilities.UrlGetKeyPair;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.StringReader;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class AboutInfoPane extends JPanel
{
  private JPanel titlePane;
  private JLabel productlabel;
  private JLabel versionLabel;
  private JLabel buildNumberLabel;

  private JScrollPane propertyScrollPane;
  private JTable      propertyTable;
  private PropertyTableModel propertyTableModel;

  private Framework		framework;

  /**
   * Reads the framework from the dialog's package-visible field, so AboutDlg must set that field
   * before building this pane; its constructor does this before jbInit.
   */
  public AboutInfoPane(AboutDlg parent)
  {
	framework = parent.framework;
	try
	{
	  jbInit();
	}
	catch(Exception e)
	{
	  e.printStackTrace();
	}
  }

  /**
   * Clears the model's list in place and appends rows in a fixed order. For each of the three
   * groups (JDK, OS, server) it adds a header row with an empty value, followed by detail rows
   * whose names are indented by four spaces.
   */
  private void fillSystemProperty()
  {
	LinkedList list = propertyTableModel.getData();
	list.clear();

	SystemInfo systemInfo = new SystemInfo();

	AboutProperty aboutProperty = null;
	aboutProperty = new AboutProperty(framework.getResString("About.info.jdk"), "");
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " + framework.getResString("About.info.jdk.vmname"),
	  systemInfo.strVMName );
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " + framework.getResString("About.info.jdk.vmvendor"),
	  systemInfo.strVMVender );
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " + framework.getResString("About.info.jdk.vmversion"),
	  systemInfo.strVMVersion );
	list.add(aboutProperty);

	aboutProperty = new AboutProperty(framework.getResString("About.info.os"), "");
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " + framework.getResString("About.info.os.name"),
	  systemInfo.strOsName );
	list.add(aboutProperty);
	aboutProperty = new AboutProperty("    " +
	  framework.getResString("About.info.os.version"), systemInfo.strOsVersion );
	list.add(aboutProperty);

	// If getServerInfo fails, serverInfoObj keeps its initial values. The boolean result is
	// ignored, so the server rows then show those initial values.
	ServerInfoObject serverInfoObj = new ServerInfoObject();
	getServerInfo(serverInfoObj);

	aboutProperty = new AboutProperty(framework.getResString("About.info.server"), "");
	list.add(aboutProperty);
	aboutProperty = new AboutProperty("    " +
	  framework.getResString("About.info.server.build"),
	  serverInfoObj.getServerBuildNumber());
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " +framework.getResString("About.info.server.version"),
	  serverInfoObj.getServerVersion() );
	list.add(aboutProperty);
	aboutProperty = new AboutProperty( "    " +framework.getResString("About.info.server.rip.build"),
	  serverInfoObj.getRIPBuildNumber() );
	list.add(aboutProperty);
	aboutProperty = new AboutProperty("    " +
	  framework.getResString("About.info.server.rip.version"), serverInfoObj.getRIPVersion());
	list.add(aboutProperty);
  }

  private void jbInit() throws Exception
  {
	titlePane = new JPanel();

	// Resolves the product name, version and build strings once, for the three header labels.
	ApplicationInfo applicationInfo = new ApplicationInfo(framework);

	productlabel = new JLabel();
	// Only the product label gets a fixed preferred and minimum size. The Japanese-locale macOS
	// branch later overrides the preferred size.
	productlabel.setPreferredSize(new Dimension(120, 40));
	productlabel.setMinimumSize(new Dimension(100, 40));
	StringBuffer strBuf = new StringBuffer();
	strBuf.append(framework.getResString("About.info.productlabel")).append(":    ");
	strBuf.append(applicationInfo.strName);
	productlabel.setText(strBuf.toString());

	versionLabel = new JLabel();
	strBuf = new StringBuffer();
	strBuf.append(framework.getResString("About.info.versionlabel")).append(":    ");
	strBuf.append(applicationInfo.strVersion);
	versionLabel.setText(strBuf.toString());

	buildNumberLabel = new JLabel();
	strBuf = new StringBuffer();
	strBuf.append(framework.getResString("About.info.buildlabel")).append(":    ");
	strBuf.append(applicationInfo.strBuilderNumber);
	buildNumberLabel.setText(strBuf.toString());

	titlePane.setLayout(new GridBagLayout());
	// All three layouts put the product label at column 0 with weight 0.4 and the version label at
	// column 1 with weight 0.6, so extra width splits 40/60. The build label spans both columns in
	// row 1.
	if(framework.isMacOSX_Aqua())
	{
	  titlePane.add(productlabel, new GridBagConstraints(0, 0, 1, 1, 0.4, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(6, 6, 0, 6), 0, 0));
	  titlePane.add(versionLabel, new GridBagConstraints(1, 0, 1, 1, 0.6, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(6, 6, 0, 6), 0, 0));
	  titlePane.add(buildNumberLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(6, 6, 6, 6), 0, 0));
	  // Aqua uses a smaller 11-point plain font for all three header labels.
	  Font lbFont = new Font("Dialog", Font.PLAIN, 11);
	  productlabel.setFont(lbFont);
	  versionLabel.setFont(lbFont);
	  buildNumberLabel.setFont(lbFont);
	}
	else if(framework.isMacOSX_JPN_Locale())
	{
	  // Here the product label fills both directions with weighty 1.0 and keeps its text at the
	  // top, so extra header height goes to row 0. The build row has a zero top inset.
	  productlabel.setVerticalAlignment(JLabel.TOP);
	  productlabel.setVerticalTextPosition(JLabel.TOP);
	  titlePane.add(productlabel, new GridBagConstraints(0, 0, 1, 1, 0.4, 1.0
									, GridBagConstraints.WEST, GridBagConstraints.BOTH,
									new Insets(6, 6, 5, 6), 0, 0));
	  titlePane.add(versionLabel, new GridBagConstraints(1, 0, 1, 1, 0.6, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(6, 6, 5, 6), 0, 0));
	  titlePane.add(buildNumberLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(0, 6, 6, 6), 0, 0));
	}
	else
	{
	  titlePane.add(productlabel, new GridBagConstraints(0, 0, 1, 1, 0.4, 0.0
									, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
									new Insets(6, 6, 0, 6), 0, 0));
	  titlePane.add(versionLabel, new GridBagConstraints(1, 0, 1, 1, 0.6, 0.0
										 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										 new Insets(6, 6, 0, 6), 0, 0));
	  titlePane.add(buildNumberLabel, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
										 , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										 new Insets(6, 6, 6, 6), 0, 0));
	}

	propertyTableModel = new PropertyTableModel(framework);
	propertyTable = new JTable(propertyTableModel);
	propertyTable.setFocusable(false);

	if(framework.isMacOSX_Aqua())
	{
	  propertyTable.setFont(new Font("Dialog", Font.PLAIN, 12));
	  propertyTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
	  TableCellRenderer headerRender = propertyTable.getTableHeader().getDefaultRenderer();
	  // The cast requires the header's default renderer to be a DefaultTableCellRenderer.
	  DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
	  defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
	  Dimension dimension = propertyTable.getTableHeader().getPreferredSize();
	  // Keeps the header's preferred width but fixes its height at 18 pixels.
	  dimension.setSize(dimension.getWidth(), 18.0);
	  propertyTable.getTableHeader().setPreferredSize(dimension);
	  propertyTable.setShowHorizontalLines(true);
	  propertyTable.setGridColor(Color.LIGHT_GRAY);
	}
	else if(framework.isMacOSX_JPN_Locale())
	{
	  propertyTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 12));
	  TableCellRenderer headerRender = propertyTable.getTableHeader().getDefaultRenderer();
	  DefaultTableCellRenderer defaultHeaderRender = (DefaultTableCellRenderer)headerRender;
	  defaultHeaderRender.setVerticalAlignment(JLabel.TOP);
	  Dimension dimension = propertyTable.getTableHeader().getPreferredSize();
	  dimension.setSize(dimension.getWidth(), 18.0);
	  propertyTable.getTableHeader().setPreferredSize(dimension);
	  // The three header labels take the header's 18-pixel dimension, which replaces the 120x40
	  // preferred size given to the product label.
	  productlabel.setPreferredSize(dimension);
	  buildNumberLabel.setPreferredSize(dimension);
	  versionLabel.setPreferredSize(dimension);
	}

	if(framework.isMacOSX_Aqua())
	{
	  int nRowHeight = propertyTable.getRowHeight();
	  // On both macOS branches, rows are 4 pixels taller than the look-and-feel default.
	  propertyTable.setRowHeight(nRowHeight + 4);
	}
	else if(framework.isMacOSX_JPN_Locale())
	{
	  int nRowHeight = propertyTable.getRowHeight();
	  propertyTable.setRowHeight(nRowHeight + 4);
	}

	propertyScrollPane = new JScrollPane(propertyTable);
	propertyTable.getTableHeader().setReorderingAllowed(false);
	propertyTable.setRowMargin(2);
	propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	setLayout(new BorderLayout(2, 2));
	add(titlePane, BorderLayout.NORTH);
	add(propertyScrollPane, BorderLayout.CENTER);

	// Must run last, because it writes into the model created above.
	fillSystemProperty();
  }

  /**
   * Sends the framework's combine ID as the "id" parameter to the server info page at the
   * framework's server address. It returns true only when the request is valid and the status
   * equals SERVER_VALID_ACTION; in that case serverInfoObj is filled from the INI text in the
   * reply.
   */
  private boolean getServerInfo(ServerInfoObject serverInfoObj)
  {
	boolean isRet = false;
	AccessUrl accessUrl = new AccessUrl();
	LinkedList list = new LinkedList();
	UrlGetKeyPair keyPair = new UrlGetKeyPair("id", String.valueOf(framework.getCombineID()));
	list.add(keyPair);
	String strUrl=ServerPageConstants.getUrlParam(framework.getServerIPAddress(), "fpsWebServer/getServerInfo.aspx", list);
	String strRet = "";
	long lRet = ServerConstants.LOGIN_OK;
	strRet = accessUrl.ReadUrl(strUrl, true);
	lRet = accessUrl.getAccessResult();
	if ( lRet == ServerConstants.VALID_REQUEST )
	{
	  // Parses a reply shaped like key=status&key=ini. For "a=5&b=X", strStatus first becomes
	  // "5&b=X"; the next '=' at index 3 gives the INI segment "X", and cutting at '&' gives the
	  // status "5". Everything after the second '=' is kept, including further '=' signs in the
	  // INI text.
	  String strStatus = strRet.substring(strRet.indexOf("=") + 1);
	  String strIniSegment = null;
	  int nNextIndex = strStatus.indexOf("=");
	  if ( nNextIndex != -1 )
	  {
		strIniSegment = strStatus.substring(nNextIndex + 1);
		strStatus = strStatus.substring(0, strStatus.indexOf("&"));
	  }
	  // When the reply has no second '=', the whole remainder is parsed as the status and
	  // strIniSegment stays null.
	  long lStatus = Long.parseLong(strStatus);
	  if ( lStatus == ServerConstants.SERVER_VALID_ACTION)
	  {
		// The INI text is read from memory through a StringReader, not from a file.
		INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));
		serverInfoObj.loadSavedInstance(iniFile);
		isRet = true;
	  }
	}

	return isRet;
  }
}
