/*
 * Checks that a TemplateParam comes back whole from a save to INI text and a load, and that clone
 * copies deeply. changedTemplate sets a value in each part: the template's own fields,
 * calibration, marks, spot and standard colours, the file plugin, and the device parameters with
 * their custom pages and spot colour map. A part dropped by saving, loading or cloning then fails
 * an assertion.
 */
package cn.com.galvovex.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.Test;

public class TemplateParamTest {

    /**
     * Writes the template through saveCurrentInstance into a new, empty INIFileAccessor and
     * returns the saved text, so equal texts mean equal saved settings.
     */
    private static String save(TemplateParam templateParam) throws IOException {
        INIFileAccessor iniFile = new INIFileAccessor();
        TemplateParam.saveCurrentInstance(iniFile, templateParam);
        StringWriter writer = new StringWriter();
        iniFile.save(writer);
        return writer.toString();
    }

    /** A template with values other than the defaults in every part. */
    private static TemplateParam changedTemplate() {
        TemplateParam p = new TemplateParam();
        p.setTemplateName("Proof");
        p.setOverPrintType(2);
        p.setOverrideOPM(false);
        p.setPDFPassWord("secret");
        p.setTemplateUnits(1);
        p.setdottype(3);
        p.getCalibrationParameter().setPrintingMode(2);
        p.getMarkParam().isEnableStandardMark = true;
        p.getMarkParam().getInfoMarkObject().setComments("first run");
        // After loading, the list must hold only this name: size 1.
        p.getSpotColorParam().add("Gold");
        ((StandardColorValue) p.getStandardColorParam().get(0)).setFreq(150);
        p.getFilePluginObject().setResName("1200*1200");
        DeviceParameter d = p.getDeviceParam();
        d.setMdeiaNameID(37);
        d.setStapleMode(2);
        d.setCreepSizeIDi(1, 0.5f);
        d.setOtherPagesSetting("1,2,1,2;");
        ((CustomPageObject) d.getCustomPageList().get(0)).setMediaX(250);
        // The loaded entry's yellow must be 80, the third number here.
        d.getSpotColorMap().getData().add(new SpotColorMapObject("Gold", 0, 20, 80, 10));
        return p;
    }

    @Test
    public void savedTemplateLoadsBackInEveryPart() throws IOException {
        String text = save(changedTemplate());
        TemplateParam p = new TemplateParam();
        // Loads into a new TemplateParam, so each value checked below can only come from the text.
        TemplateParam.loadSavedInstance(new INIFileAccessor(new StringReader(text)), p);

        // every key written is read back under the same name
        assertEquals(text, save(p));
        // Equal texts would also pass if load and save both used the wrong member, so the values
        // are checked through their getters as well.
        assertEquals("Proof", p.getTemplateName());
        assertEquals(2, p.getOverPrintType());
        assertFalse(p.isOverrideOPM());
        assertEquals("secret", p.getPDFPassWord());
        assertEquals(3, p.getdottype());
        assertEquals(2, p.getCalibrationParameter().getPrintingMode());
        assertTrue(p.getMarkParam().isEnableStandardMark);
        assertEquals("first run", p.getMarkParam().getInfoMarkObject().getComments());
        assertEquals(1, p.getSpotColorParam().size());
        assertEquals("Gold", p.getSpotColorParam().get(0));
        // Floats are compared with a delta of 0, so they must match exactly.
        assertEquals(150, ((StandardColorValue) p.getStandardColorParam().get(0)).getFreq(), 0);
        assertEquals("1200*1200", p.getFilePluginObject().getResName());
        DeviceParameter d = p.getDeviceParam();
        assertEquals(37, d.getMdeiaNameID());
        assertEquals(2, d.getStapleMode());
        assertEquals(0.5f, d.getCreepSizeIDi(1), 0);
        assertEquals("1,2,1,2;", d.getOtherPagesSetting());
        assertEquals(250, ((CustomPageObject) d.getCustomPageList().get(0)).getMediaX(), 0);
        SpotColorMapObject spot = (SpotColorMapObject) d.getSpotColorMap().getData().get(0);
        assertEquals("Gold", spot.getSpotColorName());
        assertEquals(80, spot.getYellow(), 0);
    }

    @Test
    public void cloneIsDeep() {
        TemplateParam original = changedTemplate();
        // clone returns Object, hence the cast. Each change below reaches into a nested object or
        // list, and if the copy shared it, the original would change too.
        TemplateParam copy = (TemplateParam) original.clone();

        copy.setTemplateName("Copy");
        copy.getCalibrationParameter().setPrintingMode(0);
        copy.getMarkParam().getInfoMarkObject().setComments("");
        copy.getSpotColorParam().clear();
        ((StandardColorValue) copy.getStandardColorParam().get(0)).setFreq(100);
        copy.getFilePluginObject().setResName("600*600");
        copy.getDeviceParam().setStapleMode(0);
        // This is index 1 of the creep sizes, the one set on the original.
        copy.getDeviceParam().setCreepSizeIDi(1, 0);
        ((CustomPageObject) copy.getDeviceParam().getCustomPageList().get(0)).setMediaX(210);
        copy.getDeviceParam().getSpotColorMap().getData().clear();

        // The original must still hold each value changedTemplate gave it.
        assertEquals("Proof", original.getTemplateName());
        assertEquals(2, original.getCalibrationParameter().getPrintingMode());
        assertEquals("first run", original.getMarkParam().getInfoMarkObject().getComments());
        assertEquals(1, original.getSpotColorParam().size());
        assertEquals(150, ((StandardColorValue) original.getStandardColorParam().get(0)).getFreq(), 0);
        assertEquals("1200*1200", original.getFilePluginObject().getResName());
        assertEquals(2, original.getDeviceParam().getStapleMode());
        assertEquals(0.5f, original.getDeviceParam().getCreepSizeIDi(1), 0);
        assertEquals(250, ((CustomPageObject) original.getDeviceParam().getCustomPageList().get(0)).getMediaX(), 0);
        assertEquals(1, original.getDeviceParam().getSpotColorMap().getData().size());
    }
}
