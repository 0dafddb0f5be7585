/*
 * Builds a one-row Swing pane that shows one device queue's controls and state. The left side
 * holds a title with Start, Stop and Abort buttons. The right side holds a file name, a status
 * icon and, for device type 0, a progress bar. The device type passed to the constructor decides
 * which widgets and icons exist, and the setters that touch those widgets act only for the
 * matching type. Each button click first checks that the user is not a guest, then calls
 * JobManager to switch the device on or off or to abort it, and changes the buttons only when that
 * call reports success. The isRunning flag tracks which of Start and Stop is enabled, and outside
 * code can also set it through setIsSwitchOn.
 */
package cn.com.galvovex.jobmanager;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.DialogPane;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public class DeviceProgressPane extends JPanel {
  /**
   * Status codes accepted by setPrinterStatus, each picking one status icon; any other value shows
   * the off icon.
   */
  public final static int PRINTER_OFF = 0;
  public final static int PRINTER_ON = 1;
  public final static int PRINTER_CALL = 2;
  public final static int PRINTER_PRINTING = 3;

  /**
   * Enabled and disabled looks of the three buttons, loaded in setLocalization and swapped by
   * setIsSwitchOn and the click handlers.
   */
  private Icon switchOnIcon;
  private Icon switchDisableIcon;
  private Icon stopBtnIcon;
  private Icon stopBtndisableIcon;
  private Icon abortIcon;
  private Icon abortDisableIcon;

  private JPanel ctrlPane;
  private JLabel titelLbl;
  private JButton switchBtn;
  private JButton stopBtn;
  private JButton abortBtn;

  private JPanel infoPane;
  private JLabel fileNameLb;
  private JLabel statusLb;
  private JLabel progressLb;
  /**
   * statusIcon is loaded only for device type 0 and the four printer icons only for type 1, so the
   * icons of the other type stay null.
   */
  private Icon statusIcon;
  private Icon statusOffIcon;
  private Icon statusOnIcon;
  private Icon statusCallIcon;
  private Icon statusPrintingIcon;
  /**
   * True while the device is taken as switched on; the Start and Stop handlers flip it and
   * setIsSwitchOn sets it directly.
   */
  private boolean isRunning;
  private boolean isAnimating;
  private JobManager jobManager;
  private Framework framework;
  /**
   * Device type fixed at construction: 0 builds the progress bar and animation icon, 1 loads the
   * printer icons, and the value is passed to every JobManager call.
   */
  int nDeviceType;

  /**
   * Created only for device type 0, like progressLb, so it is null for any other type.
   */
  private JProgressBar progressBar;

  /**
   * framework is read from the job manager before jbInit, because jbInit needs it to load icons
   * and strings. An exception from jbInit is printed rather than rethrown, so construction still
   * returns.
   */
  public DeviceProgressPane(JobManager jobManager, int nDeviceType) {
    this.jobManager = jobManager;
    this.nDeviceType = nDeviceType;
    framework = jobManager.framework;

    isRunning = false;
    isAnimating = false;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Switch and Abort follow the flag and Stop gets the opposite, so true enables Start and Abort
   * and disables Stop; isRunning is left unchanged.
   */
  public void setEnable(boolean isEnable) {
    switchBtn.setEnabled(isEnable);
    stopBtn.setEnabled(!isEnable);
    abortBtn.setEnabled(isEnable);
  }

  public void setInfo(String strInfo) {
    // The two-space prefix pads the text inside the fixed-width file name label.
    fileNameLb.setText(new StringBuffer("  ").append(strInfo).toString());
  }
  public void setStatus(String status) {
      statusLb.setText(status);
  }

  /**
   * Writes the same label as setInfo with the same two-space prefix; the progress bar and its text
   * are not touched.
   */
  public void setProgress(String strInfo) {
    fileNameLb.setText(new StringBuffer("  ").append(strInfo).toString());
  }

  /**
   * Uses a one-space prefix, unlike the one-argument forms, and also replaces the status text.
   */
  public void setProgress(String strInfo, String status) {
    fileNameLb.setText(new StringBuffer(" ").append(strInfo).toString());
    statusLb.setText(status);
  }

  /**
   * Acts only for device type 0, the only type whose bar and label exist. While processing, it
   * sets the message, the bar value and the animation icon, and shows the bar and label unless the
   * percent is -1. For example, (true, msg, 40) shows the bar at 40, while (true, msg, -1) hides
   * both but keeps the icon. When not processing, it clears the icon and text and hides both.
   */
  public void setAnimatingProgress(boolean isProcessing, String ProgressMsg,
                                   int progressPersent) {
    if (nDeviceType == 0) {
      boolean showProgress = false;
      if (isProcessing) {
        progressLb.setText(ProgressMsg);
        progressBar.setValue(progressPersent);
        statusLb.setIcon(statusIcon);
        if (progressPersent != -1) {
          showProgress = true;
        }
      }
      else {
        statusLb.setIcon(null);
        statusLb.setText("");
      }
      progressBar.setVisible(showProgress);
      progressLb.setVisible(showProgress);
    }
  }

  /**
   * Acts only for device type 1, whose printer icons are loaded. For example, code 3 shows the
   * printing icon and code 7 falls to the off icon. The text is set whatever the code.
   */
  public void setPrinterStatus(int nStatus, String strStatus) {
    if (nDeviceType == 1) {
      switch (nStatus) {
        case PRINTER_OFF:
          statusLb.setIcon(statusOffIcon);
          break;
        case PRINTER_ON:
          statusLb.setIcon(statusOnIcon);
          break;
        case PRINTER_CALL:
          statusLb.setIcon(statusCallIcon);
          break;
        case PRINTER_PRINTING:
          statusLb.setIcon(statusPrintingIcon);
          break;
        default:
          statusLb.setIcon(statusOffIcon);
          break;
      }
      statusLb.setText(strStatus);
    }
  }

  /**
   * Lets outside code bring the flag and buttons in line with the device state; afterwards exactly
   * one of Start and Stop is enabled, with true enabling Stop. Abort is left as it is.
   */
  public void setIsSwitchOn(boolean status) {
    isRunning = status;
    if (isRunning) {
      switchBtn.setIcon(switchDisableIcon);
      stopBtn.setIcon(stopBtnIcon);
      stopBtn.setEnabled(true);
      switchBtn.setEnabled(false);
    }
    else {
      stopBtn.setIcon(stopBtndisableIcon);
      switchBtn.setIcon(switchOnIcon);
      stopBtn.setEnabled(false);
      switchBtn.setEnabled(true);
    }
  }

  /**
   * Clears only the file name and status text; the status icon and the progress bar keep their
   * state.
   */
  public void clear() {
    fileNameLb.setText("");
    statusLb.setText("");
  }

  public void abortEnable (boolean isEnable) {
    abortBtn.setEnabled(isEnable);
  }
  public void switchEnable (boolean isEnable) {
    switchBtn.setEnabled(isEnable);
  }

  /**
   * Component initialization
   *
   * @throws java.lang.Exception
   */
  private void jbInit() throws Exception {
    // Control part: the title label and the three buttons sit in one GridBagLayout row, in columns
    // 0 to 3.
    ctrlPane = new JPanel();
    ctrlPane.putClientProperty("IsDrawBkTitled", Boolean.TRUE);
ctrlPane.setBackground(new Color(204,204,204));
    ctrlPane.setOpaque(true);

    titelLbl = new JLabel();
    titelLbl.setOpaque(false);
    titelLbl.setFont(new Font("SansSerif", Font.PLAIN, 20));
    titelLbl.setHorizontalAlignment(SwingConstants.LEFT);
    titelLbl.setForeground(Color.white);
    // setLocalization replaces this font and text at the end of jbInit.
    titelLbl.setText(" RIP");

    switchBtn = new JButton();
    switchBtn.setText("Start");
    switchBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
    switchBtn.setVerticalTextPosition(SwingConstants.CENTER);
    // Each button forwards its click to the matching handler further down.
    switchBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        switchBtn_actionPerformed(e);
      }
    });
    switchBtn.setHorizontalTextPosition(SwingConstants.LEFT);
    switchBtn.setBorder(null);
    switchBtn.setBorderPainted(false);
    switchBtn.setFocusPainted(false);

    stopBtn = new JButton();
    stopBtn.setText("Stop");
    stopBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
    stopBtn.setVerticalTextPosition(SwingConstants.CENTER);
    stopBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        stopBtn_actionPerformed(e);
      }
    });
    stopBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
    stopBtn.setBorder(null);
    stopBtn.setBorderPainted(false);
    stopBtn.setFocusPainted(false);

    abortBtn = new JButton();
    abortBtn.setText("Abort");
    abortBtn.putClientProperty("JToolBar.isToolbarButton", Boolean.TRUE);
    abortBtn.setVerticalTextPosition(SwingConstants.CENTER);
    abortBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        abortBtn_actionPerformed(e);
      }
    });
    abortBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
    abortBtn.setBorderPainted(false);
    abortBtn.setFocusPainted(false);
    ctrlPane.setLayout(new GridBagLayout());
    ctrlPane.add(titelLbl,
                 new GridBagConstraints(0, 0, 1, 1, 0.5, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 0, 5, 0), 0, 0));
    ctrlPane.add(switchBtn,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 0, 5, 0), 0, 0));
    ctrlPane.add(stopBtn,
                 new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 0, 5, 0), 0, 0));

    ctrlPane.add(abortBtn,
                 new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 4, 5, 0), 0, 0));

    fileNameLb = new JLabel();
    fileNameLb.putClientProperty("IsTitled", Boolean.TRUE);
   fileNameLb.setFont(new Font("SansSerif", Font.PLAIN, 11));
   fileNameLb.setForeground(Color.BLACK);
   fileNameLb.setBackground(new Color(204,204,204));

    fileNameLb.setRequestFocusEnabled(false);
    // The fixed 165 by 24 size keeps the file name column from growing or shrinking with its text.
    Dimension progressDimension=new Dimension(165,24);

    infoPane = new JPanel();
    infoPane.putClientProperty("IsDrawonce", Boolean.TRUE);
   infoPane.setBackground(new Color(237,237,237));
    infoPane.setLayout(new GridBagLayout());
    fileNameLb.setPreferredSize(progressDimension);
    fileNameLb.setMinimumSize(progressDimension);

   statusLb = new JLabel();
   statusLb.setHorizontalAlignment (SwingConstants.LEFT);
   // Status icons are loaded per device type, and the setters that show them check the same type
   // before using them.
   if (nDeviceType == 0) {
      statusIcon = framework.getResIcon("ripanimate");
    }
    else if (nDeviceType == 1) {
      statusOffIcon = framework.getResIcon("printeroff");
      statusOnIcon = framework.getResIcon("printeron");
      statusCallIcon = framework.getResIcon("printercall");
      statusPrintingIcon = framework.getResIcon("printanimate");
    }

    // Info row columns are 0 file name, 1 status, 2 progress bar and 3 progress text. Status has
    // weight 1.0, and for type 0 the bar and its text have 2.0 each, so they take most of the
    // extra width.
    infoPane.add(statusLb,
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 12, 5, 0), 0, 0));
   infoPane.add(fileNameLb,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 0, 5, 0), 0, 0));
    // Type 0 also gets a 0 to 100 progress bar and a fixed 60 by 10 text label, whose visibility
    // setAnimatingProgress controls later.
    if (nDeviceType == 0) {
      statusLb.setMinimumSize(new Dimension(24, 24));
      statusLb.setMaximumSize(new Dimension(24, 24));

      progressBar = new JProgressBar();
      progressBar.setMinimum(0);
      progressBar.setMaximum(100);
      progressBar.setForeground(new Color(0, 0, 255, 255));
      progressBar.setPreferredSize(new Dimension(80, 16));
      progressBar.setMinimumSize(new Dimension(80, 16));
      progressBar.setBorder(BorderFactory.createLoweredBevelBorder());
      progressBar.setBorderPainted(true);
      progressLb = new JLabel();
      progressLb.setPreferredSize(new Dimension(60, 10));
      progressLb.setMinimumSize(new Dimension(60, 10));
      progressLb.setMaximumSize(new Dimension(60, 10));

      infoPane.add(progressBar,
                   new GridBagConstraints(2, 0, 1, 1, 2.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 0, 5, 3), 0, 0));
      infoPane.add(progressLb,
                   new GridBagConstraints(3, 0, 1, 1, 2.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(5, 0, 5, 3), 0, 0));
    }

    setBackground(new Color(237,237,237));
    setLayout(new GridBagLayout());

    // Outer row: the control part has weight 0.7 and the info part 1.0, so extra width is shared
    // between them in that ratio.
    add(ctrlPane,
        new GridBagConstraints(0, 0, 1, 1, 0.7, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 5, 0), 0, 0));
    add(infoPane,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 0, 5, 0), 0, 0));
    // Must run last, because it uses the buttons and labels built above.
    setLocalization();
  }

  /**
   * Loads the title, button texts, tooltips and icons from framework resources. Each button also
   * gets a disabled icon, so Swing draws that look whenever setEnabled(false) is called. Each
   * tooltip appends the device name from JobManager to its tip string.
   */
  private void setLocalization() {
    Font lbFont;
    lbFont = new Font("Dialog", Font.PLAIN, 21);
    titelLbl.setFont(lbFont);
    if (nDeviceType == 0) {
      titelLbl.setText(" RIP");
    }
    else {
      titelLbl.setText(" Print");
    }

    switchOnIcon = framework.getResIcon("switchon16");
    switchDisableIcon = framework.getResIcon("switchdisable16");
    stopBtnIcon = framework.getResIcon("stopbtn");
    stopBtndisableIcon = framework.getResIcon("stopbtndisable");
    stopBtn.setIcon(stopBtnIcon);
    stopBtn.setDisabledIcon(stopBtndisableIcon);

    abortIcon = framework.getResIcon("break16");
    abortDisableIcon = framework.getResIcon("breakdisable16");
    switchBtn.setIcon(switchOnIcon);
    switchBtn.setDisabledIcon(switchDisableIcon);
    abortBtn.setIcon(abortIcon);
    abortBtn.setDisabledIcon(abortDisableIcon);

    switchBtn.setText(framework.getResString("Job.queue.run"));
    abortBtn.setText(framework.getResString("Job.queue.abort"));
    stopBtn.setText(framework.getResString("Job.queue.stop"));
    // String.valueOf turns a null resource string into the text "null", so the StringBuffer
    // constructor always receives a string.
    switchBtn.setToolTipText(new StringBuffer(String.valueOf(framework.getResString("Job.queue.switch.tip"))).append(" ").append(jobManager.getDeviceString(nDeviceType)).toString());
    stopBtn.setToolTipText(new StringBuffer(String.valueOf(framework.getResString("Job.queue.stop.tip"))).append(" ").append(jobManager.getDeviceString(nDeviceType)).toString());
    abortBtn.setToolTipText(new StringBuffer(String.valueOf(framework.getResString("Job.queue.abort.tip"))).append(" ").append(jobManager.getDeviceString(nDeviceType)).toString());
    fileNameLb.setToolTipText(framework.getResString("Job.queue.filenametip"));

  }

  /**
   * Guests get a warning dialog and nothing changes. Otherwise the flag is flipped first, and
   * deviceOn runs only when the flag becomes true. On success Start is disabled and Stop enabled;
   * on failure the flag goes back to false and the buttons stay. If the flag was already true, the
   * flip sets it false and no device call is made.
   */
  protected void switchBtn_actionPerformed(ActionEvent e) {
    if (framework.isGuest()) {
      DialogPane.showMessageDialog(framework,
                                   framework.getResString("JM.action.unvaliduser"),
                                   framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
      return ;
    }
    isRunning = !isRunning;
    if (isRunning) {
      boolean isRet = jobManager.deviceOn(nDeviceType);
      if (isRet) {
        switchBtn.setIcon(switchDisableIcon);
        stopBtn.setIcon(stopBtnIcon);
        switchBtn.setEnabled(false);
        stopBtn.setEnabled(true);
      }
      else {
        isRunning = false;
      }
    }
  }

  /**
   * stopBtn_actionPerformed
   *
   * @param e ActionEvent
   */
  protected void stopBtn_actionPerformed(ActionEvent e) {
    // Mirrors the Start handler: flip the flag, call deviceOff only when it becomes false, and
    // restore it to true if the call fails; on success Start is enabled and Stop disabled.
    if (framework.isGuest()) {
      DialogPane.showMessageDialog(framework,
                                   framework.getResString("JM.action.unvaliduser"),
                                   framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
      return ;
    }
    isRunning = !isRunning;
    if (!isRunning) {
      boolean isRet = jobManager.deviceOff(nDeviceType);
      if (isRet) {
        switchBtn.setIcon(switchOnIcon);
        stopBtn.setIcon(stopBtndisableIcon);
        switchBtn.setEnabled(true);
        stopBtn.setEnabled(false);
      }
      else {
        isRunning = true;
      }
    }
  }

  /**
   * abortBtn_actionPerformed
   *
   * @param e ActionEvent
   */
  protected void abortBtn_actionPerformed(ActionEvent e) {
    if (framework.isGuest()) {
      DialogPane.showMessageDialog(framework,
                                   framework.getResString("JM.action.unvaliduser"),
                                   framework.getResString("Message.Warn"), JOptionPane.WARNING_MESSAGE);
      return ;
    }
    // Abort checks no running state and changes no buttons; JobManager receives the request for
    // this device type.
    jobManager.deviceAbort(nDeviceType, true);
  }

  void fakeMethod() { }
}
