package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.utilities.INIFileAccessor;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.TemplateParam;
import java.awt.event.ActionEvent;
import java.io.StringReader;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * A node for media size and paper settings. It keeps its controls in step with the template's
 * device parameters.
 */
public class DTMediaSizeNodeObj implements DTNodeInterface {
    private DeviceSetupPane deviceSetupPane;

    private JComboBox mediaNameList;
    private NumberTextField mediaXTF, mediaYTF;
    private JCheckBox papertypeCheckbox;
    private JComboBox papertypeCombox;
    private JComboBox paperweightCombox;
    private JCheckBox paperastrayCheckbox;
    private JCheckBox papercolorCheckbox;
    private JCheckBox paperpunchCheckBox;

    /**
     * Holds a key=value string with a '&'-separated status part followed by INI text after the
     * second '='. Section names such as Bypass, Tray1 and LCT are read from that INI text.
     */
    String strratyinfo;

    /**
     * Both flags must be true before the tray handler acts on an event.
     */
    private boolean isInit;
    private boolean isupdate;

    /*
     * Handles the paper-from-tray checkbox: reads the tray settings from the
     * INI data in strratyinfo and applies the matching paper type, weight,
     * color and punch options to the controls.
     */
    private void paperastrayCheckbox_actionPerformed(ActionEvent e) {
        // The handler does nothing, including no write to the template, unless the node is
        // initialised and updates are on. Both flags must be true.
        if(!isInit || !isupdate)
            return;
        // The device parameters are read and written through the pane's templateParam, so the pane
        // must be set before any event arrives.
        TemplateParam templateParam = deviceSetupPane.templateParam;
        boolean temp1 = paperastrayCheckbox.isSelected();
        // The tray flag is written before any control changes and written again at the end of the
        // handler. The trailing write records the box's final state, which differs when the
        // TrayNumber branch clears it. The early returns skip that trailing write, but they leave
        // the box selected, so this first value still holds.
        templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
                paperastrayCheckbox.isSelected());
        if(temp1) {
            // strratyinfo must hold at least two '=' and one '&'. This keeps everything after the
            // first '='. For example, "k=s&ini=[TrayNumber]..." leaves "s&ini=[TrayNumber]...".
            String strStatus = strratyinfo.substring(strratyinfo.indexOf("=") + 1);
            String strIniSegment=null;
            // The INI text starts after the second '='. If there is no second '=', strIniSegment
            // stays null when it reaches the StringReader below, so callers must always supply it.
            int nNextIndex = strStatus.indexOf("=");
            if(nNextIndex != -1)
            {
                strIniSegment = strStatus.substring(nNextIndex+1);
                // This trim runs after the INI segment is cut out, so cutting strStatus at the
                // first '&' never shortens the INI text. In the example above, strStatus becomes
                // "s". If no '&' is present, indexOf gives -1 and substring throws
                // StringIndexOutOfBoundsException.
                strStatus = strStatus.substring(0,strStatus.indexOf("&"));
            }

            // The reader sees only the INI segment cut from strratyinfo. The keys and sections
            // used below come from that text alone.
            INIFileAccessor iniFile = new INIFileAccessor(new StringReader(strIniSegment));

            // Input slot 0 means the tray is chosen by priority and paper match. Slots 1 to 7 name
            // one fixed section each: Bypass, Tray1, Tray2, Tray3, LCT, Tray5 and Tray6. Any other
            // slot applies no tray settings, but the controls are still locked below.
            int nOriginalIndex = templateParam.getDeviceParam().getInputSlot();

            // A missing TrayNumber reads as "100", so the tray list is still used. A value that is
            // not a number throws NumberFormatException before any control changes.
            int traynumber = Integer.parseInt(iniFile.get("TrayNumber", "Numbers", "100"));
            // With no trays, the box cannot stay on. It is cleared and disabled, and the manual
            // paper controls are given back with color and punch off. The trailing write then
            // stores false in the template.
            if(traynumber == 0){
                paperastrayCheckbox.setEnabled(false);
                paperastrayCheckbox.setSelected(false);
                papertypeCombox.setEnabled(true);
                paperweightCombox.setEnabled(true);
                papercolorCheckbox.setEnabled(true);
                paperpunchCheckBox.setEnabled(true);
                papercolorCheckbox.setSelected(false);
                paperpunchCheckBox.setSelected(false);
            }else{
                if (nOriginalIndex == 0) {
                    // The selected item must be a MediaSizeRenderObject; any other type fails the
                    // cast.
                    MediaSizeRenderObject mediaNameObject = (MediaSizeRenderObject) mediaNameList.getSelectedItem();
                    int nID = mediaNameObject.getMediaNameID();
                    // Media IDs 38, 39, 43 and 44 are matched against the trays as 37. This also
                    // sends them through the size-checked passes.
                    if (nID == 38 || nID ==39 || nID == 43 || nID ==44){
                        nID = 37;
                    }
                    String strPriority = "TrayPriority";
                    String strPaperid = "PaperSize";

                    String strsize = "";
                    String strsize1 = "";
                    String strsize2 = "";
                    String strsize3 = "";
                    String strsize4 = "";
                    String strsize5 = "";
                    String strsize6 = "";
                    // Each tray section's TrayPriority value ranks that tray from 1 to 7. Any tray
                    // without a priority key reads the default "10", which falls outside every
                    // rank tested below, so that tray is never picked here.
                    int strID0 = Integer.parseInt(iniFile.get(strPriority, "Bypass", "10"));
                    int strID1 = Integer.parseInt(iniFile.get(strPriority, "Tray1", "10"));
                    int strID2 = Integer.parseInt(iniFile.get(strPriority, "Tray2", "10"));
                    int strID3 = Integer.parseInt(iniFile.get(strPriority, "Tray3", "10"));
                    int strID4 = Integer.parseInt(iniFile.get(strPriority, "LCT", "10"));
                    int strID5 = Integer.parseInt(iniFile.get(strPriority, "Tray5", "10"));
                    int strID6 = Integer.parseInt(iniFile.get(strPriority, "Tray6", "10"));
                    // Each block below maps one rank to a section name: rank 1 goes to strsize,
                    // rank 2 to strsize1, and so on up to rank 7 in strsize6. If two trays share a
                    // rank, the first in the order Bypass, Tray1, Tray2, Tray3, LCT, Tray5, Tray6
                    // wins. If no tray has a given rank, its name stays "".
                    if (strID0 == 1) {
                        strsize = "Bypass";
                    } else if (strID1 == 1) {
                        strsize = "Tray1";
                    } else if (strID2 == 1) {
                        strsize = "Tray2";
                    } else if (strID3 == 1) {
                        strsize = "Tray3";
                    } else if (strID4 == 1) {
                        strsize = "LCT";
                    }else if (strID5 == 1) {
                        strsize = "Tray5";
                    }else if (strID6 == 1) {
                        strsize = "Tray6";
                    }
                    if (strID0 == 2) {
                        strsize1 = "Bypass";
                    } else if (strID1 == 2) {
                        strsize1 = "Tray1";
                    } else if (strID2 == 2) {
                        strsize1 = "Tray2";
                    } else if (strID3 == 2) {
                        strsize1 = "Tray3";
                    } else if (strID4 == 2) {
                        strsize1 = "LCT";
                    }else if (strID5 == 2) {
                        strsize1 = "Tray5";
                    }else if (strID6 == 2) {
                        strsize1 = "Tray6";
                    }

                    if (strID0 == 3) {
                        strsize2 = "Bypass";
                    } else if (strID1 == 3) {
                        strsize2 = "Tray1";
                    } else if (strID2 == 3) {
                        strsize2 = "Tray2";
                    } else if (strID3 == 3) {
                        strsize2 = "Tray3";
                    } else if (strID4 == 3) {
                        strsize2 = "LCT";
                    }else if (strID5 == 3) {
                        strsize2 = "Tray5";
                    }else if (strID6 == 3) {
                        strsize2 = "Tray6";
                    }

                    if (strID0 == 4) {
                        strsize3 = "Bypass";
                    } else if (strID1 == 4) {
                        strsize3 = "Tray1";
                    } else if (strID2 == 4) {
                        strsize3 = "Tray2";
                    } else if (strID3 == 4) {
                        strsize3 = "Tray3";
                    } else if (strID4 == 4) {
                        strsize3 = "LCT";
                    }else if (strID5 == 4) {
                        strsize3 = "Tray5";
                    }else if (strID6 == 4) {
                        strsize3 = "Tray6";
                    }

                    if (strID0 == 5) {
                        strsize4 = "Bypass";
                    } else if (strID1 == 5) {
                        strsize4 = "Tray1";
                    } else if (strID2 == 5) {
                        strsize4 = "Tray2";
                    } else if (strID3 == 5) {
                        strsize4 = "Tray3";
                    } else if (strID4 == 5) {
                        strsize4 = "LCT";
                    }else if (strID5 == 5) {
                        strsize4 = "Tray5";
                    }else if (strID6 == 5) {
                        strsize4 = "Tray6";
                    }

                    if (strID0 == 6) {
                        strsize5 = "Bypass";
                    } else if (strID1 == 6) {
                        strsize5 = "Tray1";
                    } else if (strID2 == 6) {
                        strsize5 = "Tray2";
                    } else if (strID3 == 6) {
                        strsize5 = "Tray3";
                    } else if (strID4 == 6) {
                        strsize5 = "LCT";
                    }else if (strID5 == 6) {
                        strsize5 = "Tray5";
                    }else if (strID6 == 6) {
                        strsize5 = "Tray6";
                    }

                    if (strID0 == 7) {
                        strsize6 = "Bypass";
                    } else if (strID1 == 7) {
                        strsize6 = "Tray1";
                    } else if (strID2 == 7) {
                        strsize6 = "Tray2";
                    } else if (strID3 == 7) {
                        strsize6 = "Tray3";
                    } else if (strID4 == 7) {
                        strsize6 = "LCT";
                    }else if (strID5 == 7) {
                        strsize6 = "Tray5";
                    }else if (strID6 == 7) {
                        strsize6 = "Tray6";
                    }

                    // A rank with no tray keeps these placeholders, so Integer.parseInt still gets
                    // a number when every rank is compared below. A tray that has a rank but lacks
                    // PaperSize reads "" instead, and parseInt then throws NumberFormatException.
                    String strPaperID = "66";
                    String strpagesizewidth = "-1";
                    String strpagesizehight = "-1";
                    String strPaperID1 = "66";
                    String strpagesizewidth1 = "-1";
                    String strpagesizehight1 = "-1";
                    String strPaperID2 = "66";
                    String strpagesizewidth2 = "-1";
                    String strpagesizehight2 = "-1";
                    String strPaperID3 = "66";
                    String strpagesizewidth3 = "-1";
                    String strpagesizehight3 = "-1";
                    String strPaperID4 = "66";
                    String strpagesizewidth4 = "-1";
                    String strpagesizehight4 = "-1";
                    String strPaperID5 = "66";
                    String strpagesizewidth5 = "-1";
                    String strpagesizehight5 = "-1";
                    String strPaperID6 = "66";
                    String strpagesizewidth6 = "-1";
                    String strpagesizehight6 = "-1";

                    // Only ranks that were assigned a tray read real values. The others keep the
                    // placeholders set above.
                    if(!strsize.equals("")) {
                        strPaperID = iniFile.get(strsize, strPaperid, "");
                        strpagesizewidth = iniFile.get(strsize, "PaperWidth", "");
                        strpagesizehight = iniFile.get(strsize, "PaperHeight", "");

                    }
                    if(!strsize1.equals("")) {
                        strPaperID1 = iniFile.get(strsize1, strPaperid, "");
                        strpagesizewidth1 = iniFile.get(strsize1, "PaperWidth", "");
                        strpagesizehight1 = iniFile.get(strsize1, "PaperHeight", "");
                    }
                    if(!strsize2.equals("")) {
                        strPaperID2 = iniFile.get(strsize2, strPaperid, "");
                        strpagesizewidth2 = iniFile.get(strsize2, "PaperWidth", "");
                        strpagesizehight2 = iniFile.get(strsize2, "PaperHeight", "");
                    }
                    if(!strsize3.equals("")) {
                        strPaperID3 = iniFile.get(strsize3, strPaperid, "");
                        strpagesizewidth3 = iniFile.get(strsize3, "PaperWidth", "");
                        strpagesizehight3 = iniFile.get(strsize3, "PaperHeight", "");
                    }
                    if(!strsize4.equals("")) {
                        strPaperID4 = iniFile.get(strsize4, strPaperid, "");
                        strpagesizewidth4 = iniFile.get(strsize4, "PaperWidth", "");
                        strpagesizehight4 = iniFile.get(strsize4, "PaperHeight", "");
                    }
                    if(!strsize5.equals("")) {
                        strPaperID5 = iniFile.get(strsize5, strPaperid, "");
                        strpagesizewidth5 = iniFile.get(strsize5, "PaperWidth", "");
                        strpagesizehight5 = iniFile.get(strsize5, "PaperHeight", "");
                    }
                    if(!strsize6.equals("")) {
                        strPaperID6 = iniFile.get(strsize6, strPaperid, "");
                        strpagesizewidth6 = iniFile.get(strsize6, "PaperWidth", "");
                        strpagesizehight6 = iniFile.get(strsize6, "PaperHeight", "");
                    }

                    //papersize check
                    if (nID == 37){
                        // For ID 37 there are two passes, each walking the ranks from 1 to 7. This
                        // first pass needs the ID and both size fields to match. The size text is
                        // compared as exact strings, so "210" and "210.0" do not match. The second
                        // pass, starting at the ID-only tests, runs only if no tray matched on
                        // size. Either way, the highest-priority tray wins.
                        if (nID == Integer.parseInt(strPaperID) && mediaXTF.getText().equals(strpagesizewidth) && mediaYTF.getText().equals(strpagesizehight)) {
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            // PaperType is used as a combo index as it stands. PaperWeight is
                            // stored starting at 1, so a weight of 1 selects index 0. An index
                            // outside a combo's range makes setSelectedIndex throw
                            // IllegalArgumentException. PaperColor and PaperPunched count as set
                            // only when they equal 1. If any of these four keys is missing,
                            // parseInt("") throws.
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID1) && mediaXTF.getText().equals(strpagesizewidth1) && mediaYTF.getText().equals(strpagesizehight1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID2) && mediaXTF.getText().equals(strpagesizewidth2) && mediaYTF.getText().equals(strpagesizehight2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3) && mediaXTF.getText().equals(strpagesizewidth3) && mediaYTF.getText().equals(strpagesizehight3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID4) && mediaXTF.getText().equals(strpagesizewidth4) && mediaYTF.getText().equals(strpagesizehight4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                        } else if (nID == Integer.parseInt(strPaperID5) && mediaXTF.getText().equals(strpagesizewidth5) && mediaYTF.getText().equals(strpagesizehight5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6) && mediaXTF.getText().equals(strpagesizewidth6) && mediaYTF.getText().equals(strpagesizehight6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID)) {
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        }else{
                            // If no ranked tray holds the selected paper, the paper controls are
                            // locked and reset to their first entries. The return skips the common
                            // locking step and the trailing template write. The tray box stays
                            // selected.
                            papertypeCombox.setEnabled(false);
                            paperweightCombox.setEnabled(false);
                            papercolorCheckbox.setEnabled(false);
                            paperpunchCheckBox.setEnabled(false);
                            papertypeCombox.setSelectedIndex(0);
                            paperweightCombox.setSelectedIndex(0);
                            papercolorCheckbox.setSelected(false);
                            paperpunchCheckBox.setSelected(false);
                            return;
                        }
                    }else{
                        // Every other media ID is matched on PaperSize alone, in rank order, with
                        // no check on width or height.
                        if (nID == Integer.parseInt(strPaperID)) {
                            String strpapertype = iniFile.get(strsize, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID== Integer.parseInt(strPaperID1)) {
                            String strpapertype = iniFile.get(strsize1, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize1, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize1, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize1, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID2)) {
                            String strpapertype = iniFile.get(strsize2, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize2, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize2, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize2, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID3)) {
                            String strpapertype = iniFile.get(strsize3, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize3, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize3, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize3, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID4)) {
                            String strpapertype = iniFile.get(strsize4, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize4, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize4, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize4, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID5)) {
                            String strpapertype = iniFile.get(strsize5, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize5, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize5, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize5, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else if (nID == Integer.parseInt(strPaperID6)) {
                            String strpapertype = iniFile.get(strsize6, "PaperType", "");
                            boolean isPapercolor = Integer.parseInt(iniFile.get(strsize6, "PaperColor", "")) == 1;
                            boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize6, "PaperPunched", "")) == 1;
                            String strPaperWeight = iniFile.get(strsize6, "PaperWeight", "");
                            papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                            paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                            papercolorCheckbox.setSelected(isPapercolor);
                            paperpunchCheckBox.setSelected(isPaperPunched);
                            String strpagewidth = iniFile.get(strsize, "PaperWidth", "");
                            String strpaperheight = iniFile.get(strsize, "PaperHeight", "");
                        } else{
                            papertypeCombox.setEnabled(false);
                            paperweightCombox.setEnabled(false);
                            papercolorCheckbox.setEnabled(false);
                            paperpunchCheckBox.setEnabled(false);
                            papertypeCombox.setSelectedIndex(0);
                            paperweightCombox.setSelectedIndex(0);
                            papercolorCheckbox.setSelected(false);
                            paperpunchCheckBox.setSelected(false);
                            return;
                        }
                    }
                }else if(nOriginalIndex == 1){
                    // A fixed slot copies its section's settings without checking them against the
                    // selected media. A missing or non-numeric key throws, just as in the priority
                    // search.
                    String strsize = "Bypass";
                    String strpapertype = iniFile.get(strsize, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsize, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsize, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsize, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 2){
                    String strsizeTray1 = "Tray1";
                    String strpapertype = iniFile.get(strsizeTray1, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray1, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray1, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray1, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 3){
                    String strsizeTray2 = "Tray2";
                    String strpapertype = iniFile.get(strsizeTray2, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray2, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray2, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray2, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 4){
                    String strsizeTray3 = "Tray3";
                    String strpapertype = iniFile.get(strsizeTray3, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeTray3, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeTray3, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeTray3, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 5){
                    String strsizeLCT = "LCT";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 6){
                    String strsizeLCT = "Tray5";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }else if(nOriginalIndex == 7){
                    String strsizeLCT = "Tray6";
                    String strpapertype = iniFile.get(strsizeLCT, "PaperType", "");
                    boolean isPapercolor = Integer.parseInt(iniFile.get(strsizeLCT, "PaperColor", "")) == 1;
                    boolean isPaperPunched = Integer.parseInt(iniFile.get(strsizeLCT, "PaperPunched", "")) == 1;
                    String strPaperWeight = iniFile.get(strsizeLCT, "PaperWeight", "");
                    papertypeCombox.setSelectedIndex(Integer.parseInt(strpapertype));
                    paperweightCombox.setSelectedIndex(Integer.parseInt(strPaperWeight) - 1);
                    papercolorCheckbox.setSelected(isPapercolor);
                    paperpunchCheckBox.setSelected(isPaperPunched);
                }
                // This runs whenever a tray's settings were applied. The paper controls now show
                // tray values, so they are locked against manual edits. The box is set again
                // because the branches above can leave it in either state.
                paperastrayCheckbox.setSelected(true);
                papertypeCombox.setEnabled(false);
                paperweightCombox.setEnabled(false);
                papercolorCheckbox.setEnabled(false);
                paperpunchCheckBox.setEnabled(false);
            }
        }else{
            // When the box is cleared, the manual paper controls follow papertypeCheckbox. They
            // stay disabled while that box is checked and are enabled otherwise.
            if (papertypeCheckbox.isSelected()) {
                papertypeCombox.setEnabled(false);
                paperweightCombox.setEnabled(false);
                papercolorCheckbox.setEnabled(false);
                paperpunchCheckBox.setEnabled(false);
            } else {
                papertypeCombox.setEnabled(true);
                paperweightCombox.setEnabled(true);
                papercolorCheckbox.setEnabled(true);
                paperpunchCheckBox.setEnabled(true);
            }
            // Both handlers are called with a null event, so neither may read the event. They run
            // after the enable states above are set, so they see the final enabled or disabled
            // controls.
            papercolorCheckbox_actionPerformed(null);
            paperpunchCheckBox_actionPerformed(null);
        }
        templateParam.getDeviceParam().setPaperTypeAsSelectedTray(
                paperastrayCheckbox.isSelected());
    }
}
