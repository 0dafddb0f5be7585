package cn.com.galvovex.utilities;

/**
 * The finisher hardware mounted on the printer, read from section "FinisherInfo" of the
 * deviceinfo reply. Each key is 1 when the unit is mounted; a missing key reads as not mounted.
 */
public class FinisherInfoObject {
    boolean isEnable, isFS115Enable, isFS215Enable, isFS607Enable, isSD501Enable;

    boolean isOptionUnitEnable, isTU109Enable;

    public FinisherInfoObject(){
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isFS115Enable() {
        return isFS115Enable;
    }

    public boolean isFS215Enable() {
        return isFS215Enable;
    }

    public boolean isFS607Enable() {
        return isFS607Enable;
    }

    public boolean isSD501Enable() {
        return isSD501Enable;
    }

    public boolean isOptionUnitEnable() {
        return isOptionUnitEnable;
    }

    public boolean isTU109Enable() {
        return isTU109Enable;
    }

    public void loadSavedInstance(INIFileAccessor templateFile){
        isEnable = isMounted(templateFile, "FinisherMounted");
        isFS115Enable = isMounted(templateFile, "FS_115Mounted");
        isFS215Enable = isMounted(templateFile, "FS_215Mounted");
        isFS607Enable = isMounted(templateFile, "FS_607Mounted");
        isSD501Enable = isMounted(templateFile, "SD_501Mounted");
        isOptionUnitEnable = isMounted(templateFile, "OptionUnitMounted");
        isTU109Enable = isMounted(templateFile, "TU_109Mounted");
    }

    private static boolean isMounted(INIFileAccessor templateFile, String strKey){
        return templateFile.get("FinisherInfo", strKey, "0").equals("1");
    }
}
