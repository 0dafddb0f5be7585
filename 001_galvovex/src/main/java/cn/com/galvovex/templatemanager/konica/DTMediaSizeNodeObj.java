package cn.com.galvovex.templatemanager.konica;

import cn.com.galvovex.framework.Framework;
import cn.com.galvovex.utilities.NumberTextField;
import cn.com.galvovex.utilities.TemplateParam;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;

/**
 * Device-tree node for the paper-size settings, backed by the device parameters of the setup
 * pane's template.
 */
public class DTMediaSizeNodeObj implements DTNodeInterface
{
    private Framework framework;
    private boolean isupdate;
    private DeviceSetupPane deviceSetupPane;
    private JPanel editorPane;
    private Icon sizeIcon;
    private JTree deviceTree;
    private Vector childArray;
    private boolean isInit;
    private JPanel renderPane;
    private JLabel mediaXLb;
    private NumberTextField mediaXTF;
    private JLabel mediaYLb;
    private NumberTextField mediaYTF;
    private JLabel mediaNameLb;
    private JComboBox mediaNameList;
    private JLabel unitLb1;
    private JLabel unitLb2;
    private JCheckBox papertypeCheckbox;
    private JComboBox papertypeprofileCombox;
    private JLabel papertypeLbl;
    private JLabel paperweightLbl;
    private JComboBox papertypeCombox;
    private JComboBox paperweightCombox;
    private JCheckBox paperastrayCheckbox;
    private JCheckBox papercolorCheckbox;
    private JCheckBox paperpunchCheckBox;
    private boolean btpapertypeandsize;
    LinkedList listpaper;
    LinkedList listpapertype;
    private boolean[] istrayenabel;
    private boolean btconflict;
    private boolean paperprofileconflict;
    String strratyinfo;
    
    /**
     * isInit stays false while jbInit builds the widgets and becomes true even when jbInit fails,
     * since its exception is only printed.
     */
    public DTMediaSizeNodeObj(final DeviceSetupPane deviceSetupPane) {
        this.deviceSetupPane = deviceSetupPane;
        this.framework = deviceSetupPane.framework;
        this.deviceTree = deviceSetupPane.deviceTree;
        this.isInit = false;
        this.isupdate = false;
        try {
            this.jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.isInit = true;
    }
    
    public void reset() {
    }
    
    public JPanel getEditorPane() {
        final TemplateParam templateParam = this.deviceSetupPane.templateParam;
        // The selected item must be a MediaSizeRenderObject; an empty selection makes this line
        // throw before the page-size flag is set.
        final String paperSize = ((MediaSizeRenderObject) this.mediaNameList.getSelectedItem()).getMeidaSizeName();

        // The "same as source" entry means the page size follows the source document
        if (paperSize.equals(framework.getResString("WORD.sameassource")))
            templateParam.getDeviceParam().setFixedPageSize(false);
        else
            templateParam.getDeviceParam().setFixedPageSize(true);

        updateData(true);
        updateData(false);
        return this.editorPane;
    }
    
    /**
     * This node offers only an editor pane and an icon; render pane, key, value and children are
     * always null.
     */
    public JPanel getRenderPane() {
        return null;
    }
    
    public String getKey() {
        return null;
    }
    
    public String getValue() {
        return null;
    }
    
    public void setValue(final String newValue) {
    }
    
    public Vector getChildArray() {
        return null;
    }
    
    /**
     * The tree label comes from the resource strings, so it follows the UI language.
     */
    public String toString() {
        final String temp = this.framework.getResString("TPL.dt.papersize");
        return temp;
    }
    
    public Icon getIcon() {
        return this.sizeIcon;
    }
    
    /**
     * Unlike toString, this name is fixed and does not change with the UI language.
     */
    public String getNodeName() {
        return "PaperSize";
    }
}
