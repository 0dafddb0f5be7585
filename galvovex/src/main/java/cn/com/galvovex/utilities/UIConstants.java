/*
 * Holds user-interface layout sizes as static fields, which init fills from two system properties:
 * isHighRes selects the larger set of sizes and isWestern selects the title text icon suffix. init
 * must run before any field is read; until then the ints read as 0 and the string as null.
 */
package cn.com.galvovex.utilities;

public class UIConstants
{

    public UIConstants()
    {
    }

    public static void init()
    {
        // Only the exact string "true" counts, so a missing property or "TRUE" gives false.
        boolean isWesten = "true".equals(System.getProperty("isWestern"));
        IS_HIGH_RESOLUTION = "true".equals(System.getProperty("isHighRes"));
        if(IS_HIGH_RESOLUTION)
        {
            NODELIST_ICONSIZE = 32;
            TITLE_HEIGHT = 90;
            TITLE_ICONSIZE = 48;
            // The suffix carries "_cn" unless isWestern is true; for example, high resolution
            // without isWestern gives "_cn48".
            if(isWesten)
                TITLE_TEXTICONSIZE = "48";
            else
                TITLE_TEXTICONSIZE = "_cn48";
            SPLITPANE_DIVIDER_SIZE = 20;
            MENUBAR_TABHEIGHT = 30;
            MENUBAR_HEIGHT = 130;
            FRAME_BORDERWID = 16;
            WFNODEICON_SIZE = 56;
            WFNODE_SIZE = 90;
            WFNODE_HORGAP = 180;
            WFNODE_VERGAP = 15;
        } else
        {
            NODELIST_ICONSIZE = 16;
            TITLE_HEIGHT = 60;
            TITLE_ICONSIZE = 32;
            if(isWesten)
                TITLE_TEXTICONSIZE = "32";
            else
                TITLE_TEXTICONSIZE = "_cn32";
            SPLITPANE_DIVIDER_SIZE = 10;
            MENUBAR_TABHEIGHT = 20;
            MENUBAR_HEIGHT = 85;
            FRAME_BORDERWID = 8;
            WFNODEICON_SIZE = 40;
            WFNODE_SIZE = 72;
            WFNODE_HORGAP = 120;
            WFNODE_VERGAP = 10;
        }
    }

    public static boolean IS_HIGH_RESOLUTION;
    public static int NODELIST_ICONSIZE;
    public static int TITLE_HEIGHT;
    public static int TITLE_ICONSIZE;
    public static String TITLE_TEXTICONSIZE;
    public static int SPLITPANE_DIVIDER_SIZE;
    public static int MENUBAR_TABHEIGHT;
    public static int MENUBAR_HEIGHT;
    public static int FRAME_BORDERWID;
    public static int WFNODEICON_SIZE;
    public static int WFNODE_SIZE;
    public static int WFNODE_HORGAP;
    public static int WFNODE_VERGAP;
}
