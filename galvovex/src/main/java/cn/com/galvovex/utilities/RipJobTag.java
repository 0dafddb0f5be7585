/*
 * Holds the integer codes shared by RIP job settings (rendering intent, curve style, colour mode,
 * plate masks, rotation, overprint, PDF boxes, screening, marks) and static helpers that use them.
 * The helpers fall into three groups. Unit helpers convert lengths to and from millimetres. Name
 * helpers map codes to display strings, and one maps a string back to a colour mode code.
 * File-type checks open a file, read only its first few bytes or characters, and test them for a
 * signature. Every file check returns false on any exception rather than throwing, so a missing
 * file and a non-matching file look the same to the caller.
 */
package cn.com.galvovex.utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class RipJobTag {
    public static final int INTENT_PERCEPTUAL = 0;

    public static final int INTENT_SATURATION = 1;

    public static final int INTENT_RELATIVE_COLORIMETRIC = 2;

    public static final int INTENT_ABSOLUTE_COLORIMETRIC = 3;

    /**
     * 曲线的绘制方式
     */

    public static final int BEZIER_LINE = 0;

    public static final int SPLINE_LINE = 1;

    public static final int STRAIGHT_LINE = 2;

    /**
     * 四种标准颜色的数量
     */

    public static final int StandardColorNumber = 4;

    public static final int CalibrationValueNumber = 36;

    public static final int CalibrationPaintNumber = 256;

    public static final int MAX_INKAMOUNT = 400;

    public static final int MIN_INKAMOUNT = 170;

    /**
     * PS版本新增Signature
     */
    public static final String POSTSCRIPT_HEAD = "%!PS-Adobe-3.0";

    /**
     * 默认专色
     */
    public static final String DEFAULT_SPOTCOLOR_NAME = "Default Spot";

    /**
     * 任意类型的JobType
     */
    public static final String ANYTYPE = "Any";
    
    /**
     * 页面输出范围的类型
     */
    public static final int PrintRange_ALL = 0;

    /** 连续的页范围 */
    public static final int PrintRange_FromTo = 1;

    /** 非连续的页范围 */
    public static final int PrintRange_Custom = 2;

    /**
     * Named separately from the three real range kinds, so jobPrintRangeTypeToString returns
     * "PrintRange_InValid" for 3 and "Unknown" only for values outside 0..3.
     */
    public static final int PrintRange_InValid = 3;

    /**
     * 任务的中间色彩模式
     */
    public static final int DeviceColorMode_Gray = 0;

    public static final int DeviceColorMode_RGB = 1;

    public static final int DeviceColorMode_CMYK = 2;

    public static final int DeviceColorMode_BK = 3;

    public static final int DeviceColorMode_Custom = 4;

    /**
     * No case in jobDeviceColorModeToString handles 5, so this mode prints as "Gray", and
     * jobDeviceColorMode never returns it.
     */
    public static final int DeviceColorMode_Spot2color = 5;

    
    
    /**
     * The plate masks are distinct bits (1, 2, 4, 8), so plates combine with OR and are tested
     * with AND; for example C|K = 9, and 9 & PlateMask_M is 0.
     */
    public static  final int PlateMask_C     = 1;  //青
    
    public static  final int PlateMask_M  = 2;  //品红
    
    public static  final int PlateMask_Y       = 4;  //黄
    
    public static  final int PlateMask_K       = 8;  //黑
    
    /**
     * 15 is 1|2|4|8, so it is the same value as OR-ing all four single-plate masks.
     */
    public static  final int PlateMask_CMYK = 15;  //all
    
    
    /**
     * The Plate2spot values repeat the PlateMask bit values one for one, so a mask built from
     * either group has the same number.
     */
    public static final int  Plate2spot_C = 1;
    
    public static final int Plate2spot_M = 2;
    
    public static final int Plate2spot_Y = 4;
    
    public static final int Plate2spot_K = 8;
    
    
    public static final int Plate2spot_CMYK=15;

    
    
    /**
     * 
     * 编辑页面旋转角度
     */
    public static final int    UnRotate     =0;             			//不旋转，撤消页面旋转
    
    public static final int    RotateClockWise90   =1;          //顺时针旋转90度

    public static final int    RotateClockWise180  =2;          // 顺时针旋转180度

    public static final int    RotateClockWise270  =3;          //顺时针旋转270度

    public static final int    AutoRotate   =4;                 //根据cut size自动旋转

    /**
     * AutoRotateClockWise90 and AutoRotate share the value 4, so a comparison or switch on the int
     * cannot tell them apart; AutoRotateClockWise270 continues at 5.
     */
    public static final int    AutoRotateClockWise90 =4;        //cut size没有旋转，顺时针旋转90度

    public static final int    AutoRotateClockWise270=5; 
    /**
     * 输出的类型
     */
    public static final int    ProductionMode = 0;

    public static final int    proofMode      = 1;

    /**
     * 裁剪小册子标志：不裁剪，按照常规输出小册子。平面大小为内跳大小
     */
    public static final int    specialbookletno = 0;

    /**
     * 
     * 裁剪小册子标志：
     */
    public static final int    specialbookletyes = 1;

    //新增输出控制信息
    /**  定义瘦文字输出标识
     *
     */
    public static final int    slimtextno=0;
    public static final int    slimtextyes=1;

    /**  定义輪廓
     *
     */
    public static final int    outlineno=0;
    public static final int    outlineyes=1;

    /**  字体平滑
     *
     */
    public static final int    textsmoothno=0;
    public static final int    textsmoothyes=1;

    /**  白字反压
     *
     */
    public static final int    reversedenhanceno=0;
    public static final int    reversedenhanceyes=1;

    /**
     * 定义Overprint的类型
     */

    public static final int    Overprint      = 0;

    public static final int    BlackOverprint = 1;

    /**
     * jobOverPrintTypeToString returns "BlackOverprint" for any value outside 0..2, so such a
     * value reads the same as BlackOverprint.
     */
    public static final int    NoOverprint    = 2;

    /**
     * PDF文件中各种frame类型
     * MediaBox      矩形，它定义了页面在其上完工的媒体的大小。 它可以包括加重标记和裁切标记等。
     * BleedBox      矩形，它定义了页面内容应剪切到的区域，剪切时的尺寸大小就是最终页面的大小，很多时候，它与 CropBox 的值是一致的。
     * TrimBox       矩形，它定义了制作者所期望的页面内容的位置（完成之后的页面大小）。其中可以包含裁切标记、色标等。
     * ArtBox        矩形，它定义了页面上有意义的内容的局限性区域，例如可能包括文章中多栏排版或者照片。
     * CropBox       矩形，它定义了在页面上显示或打印时要剪切的区域（也就是显示或打印的页面大小）。
     *               在页面显示或打印之前，页面内容会根据该区域进行裁切，但不会影响到其他关联有 CropBox 的对象。
     *               其它用 PS 打开该 PDF 时，导出来的 EPS 也是以 CropBox 来生成 BoundingBox 的。
     */

    public static final int    PdfMediaBox = 0;

    public static final int    PdfBleedBox = 1;

    public static final int    PdfTrimBox = 2;

    public static final int    PdfArtBox = 3;

    /**
     * The five box codes run 0..4 in the order MediaBox, BleedBox, TrimBox, ArtBox, CropBox
     * described above.
     */
    public static final int    PdfCropBox = 4;

    /**
     *定义shading 渐变图像的质量
     */
    public static final int    ShadingQualityNormal = 0;

    public static final int    ShadingQualityHigher = 1;

    public static final int    ShadingQualityBest = 2;

    
    /**
     *新增定义图像质量支持
     */
    public static final int LowImageQuality       =0;
    
    public static final int NormalImageQuality  =1;
    
    public static final int HighImageQuality        =2;
    
    
    /**
     * 标识检测控制或者非检测状态
     */
    public static final int Linearization = 0;
    
    public static final int Dotgain                 = 1;
    
    public static final int Spotcolor             = 2;

    

	/**
    * 加网形状
	 */
    public static final int []ScreenDotShapeList =
            {
            1,
            2,
            3, 4
    };

    //    圆形加网
    public static final int ScreenDotShapeRound =1;

    /**
     * ScreenDotShapeList holds exactly the four shape codes 1..4 defined here, in the same order.
     */
    public static final int ScreenDotShapeRound2 = 2;

    //    直线加网
    public static final int ScreenDotShapeLinear=3;

    public static final int ScreenDotShapeLinear2 = 4;


    /**
     * final fixes only the array reference; the elements stay writable, and every user of the
     * class shares the same array.
     */
    public static final float[] ScreenFreqList =
    {
           150, 175, 200
    };


    //    加网角度
    public static final float[] ScreenAngleList_Round =
            {
            15, 45, 90, 75
    };

    /**
     * Both angle lists hold four entries, the same number as StandardColorNumber.
     */
    public static final float[] ScreenAngleList_Liner =
            {
            120, 60, 150, 30
    };

    public static final int MAX_HALFTONE_LEVEL = 4096;
    
    public static final int MIN_HALFTONE_LEVEL = 256;


    public static final int AllSpot2CMYK           = 0;
    
    public static final int AllSpotKickOut         = 1;

    public static final int SomeSpotKickout= 2;
    
    /**
     * The spot-support codes reuse 0 and 1 from the spot-handling codes above, so a stored int
     * does not say which group it belongs to.
     */
    public static final int NoSpotColorSupport   = 0;
    
    public static final int AllSpotColorSupport =1;

    
    //    每一种标记的最大数目
    public static final int MaxStandardMarkPositionNumber = 5;
    //    标准输出标记的总数
    public static final int MaxStandardMarkNumber = 15;
    // 标准交叉标记
    public static final int CrossMark            = 0;
    // 标准实心圆标记
    public static final int SolidCircle         = 1;
    // 标准内裁剪标记（线）
    public static final int InternalCutLine     = 2;
    // 标准外裁剪标记（线）
    public static final int ExternalCutLine     = 3;
    // 标准折叠线标记
    public static final int FoldingLine         = 4;
    // 标准页脊标记
    public static final int BookSpine           = 5;
    // 反交叉标记
    public static final int AntiCross            = 6;
    // 矩形线裁剪标记
    public static final int RectMark            = 7;
    // 方形线裁剪标记
    public static final int SquareMark         = 8;
    // 圆形线裁剪标记
    public static final int CircleMark          = 9;
    // 反L形标志
    public static final int LCross                 = 10;
    // 反U形标志
    public static final int UCross                 = 11;
    // 角标记
    public static final int CornerMark           = 12;
    // 空心圆标志
    public static final int HollowCircle         = 13;
    // 倒T形标志
    public static final int T_Shape              = 14;
    // 四个角
    public static final int  MarkPos_Corner        = 1;
    // 顶部
    public static final int  MarkPos_Top           = 2;
    // 距顶部占整个页面一半位置，之下
    public static final int  MarkPos_Middle        = 4;
    // 距左边占整个页面一半位置，之后
    public static final int  MarkPos_Edge          = 8;
    // 左跳中线以及跳中线以右相距Bleed的位置
    public static final int  MarkPos_BookMiddle   = 16;
    /**
     * 标记信息位置（例如作业名等）
     */
    // 默认位置，由底层决定
    public static final int   MarkInfoPos_Default  =0;
    // 位于上边
    public static final int   MarkInfoPos_Top      =1;
    // 位于下边
    public static final int   MarkInfoPos_Bottom   =2;
    // 位于左边
    public static final int   MarkInfoPos_Left     =3;
    // 位于右边
    public static final int   MarkInfoPos_Right    =4;

    /**
     * 用户自定义标记
     */
    public static final int MaxUserMarkNumber           = 32;
    /**
     * User mark positions run 0..7 and getUserMarkPos names each one; MaxUserMarkNumber is a count
     * of marks, not a position.
     */
    public static final int UserMarkPos_TopLeft         = 0; //左上 (默认位置）
    public static final int UserMarkPos_TopRight        = 1; //右上
    public static final int UserMarkPos_BottomLeft      = 2; //左下
    public static final int UserMarkPos_BottomRight     = 3; //右下
    public static final int UserMarkPos_LeftTop         = 4; //中间靠左上1/3处 ，
    public static final int UserMarkPos_LeftBottom      = 5; //中间靠左下1/3处 ，
    public static final int UserMarkPos_RightTop        = 6; //中间靠右上1/3处 ，
    public static final int UserMarkPos_RightBottom     = 7; //中间靠右下1/3处 ，
    /**
     * 长度换算
     */
    // 磅与毫米的换算关系  1磅=25.4/72毫米
    public static final float Pound2MM     =0.35277778f;

    // 英寸与毫米的换算关系
    public static final float Inch2MM        =25.4f;

    // 磅与英寸的换算关系
    public static final float Inch2Pound=72.0f;

    // 毫米与英寸的换算关系
    public static final float MM2Inch=0.03937008f;


    // 毫米与磅的换算关系
    public static final float MM2Pound =2.8346457f;

    /**
     * 单位换算为毫米：nUnit为0时不换算，为1时按英寸换算，其余按磅换算
     */
    public static float convert2MM(float fValue,int nUnit) {
        // Any nUnit other than 0 or 1, negative values included, is treated as points.
        float fRet=0;
        if(nUnit==0)
        {
            fRet=fValue;
        }
        else if(nUnit==1)
        {
            // Dividing by MM2Inch turns inches into millimetres: 1 / 0.03937008 ≈ 25.4 mm.
            fRet=fValue/MM2Inch;
        }
        else
        {
            // Dividing by MM2Pound turns points into millimetres: 72 / 2.8346457 ≈ 25.4 mm, i.e.
            // one inch.
            fRet=fValue/MM2Pound;
        }
        return fRet;
    }



    /**
     * 毫米换算为其他单位：nUnit为0时不换算，为1时换算为英寸，其余换算为磅
     */
    public static float convertFromMM(float fValue,int nUnit) {
        // Mirrors convert2MM, so convertFromMM(convert2MM(v, n), n) returns v up to float
        // rounding.
        float fRet=0;
        if(nUnit==0)
        {
            fRet=fValue;
        }
        else if(nUnit==1)
        {
            // 25.4 mm * 0.03937008 ≈ 1.0 inch.
            fRet=fValue*MM2Inch;
        }
        else
        {
            // 25.4 mm * 2.8346457 ≈ 72 points; any nUnit besides 0 and 1 takes this branch.
            fRet=fValue*MM2Pound;
        }
        return fRet;
    }


    /**
     * 得到页面范围类型的字符串信息
     * @param nJobPrintRangeType 页面范围类型
     * @return String 页面范围类型的字符串信息
     */
    public static String jobPrintRangeTypeToString(int nJobPrintRangeType)
    {
        String strRet;
        // Each returned name is the constant's own identifier, so log output can be matched back
        // to the code.
        switch(nJobPrintRangeType)
        {
        case PrintRange_ALL:
            strRet = "PrintRange_ALL";
            break;
        case PrintRange_FromTo:
            strRet = "PrintRange_FromTo";
            break;
        case PrintRange_Custom:
            strRet = "PrintRange_Custom";
            break;
        case PrintRange_InValid:
            strRet = "PrintRange_InValid";
            break;
        default:
            strRet = "Unknown";
        }
        return strRet;
    }

    /**
     * 将Overprint种类转换为字符串
     * @param nJobOverPrintType 任务的Overprint种类
     * @return String Overprint种类的字符串信息
     */
    public static String jobOverPrintTypeToString(int nJobOverPrintType) {
        String strRet ;
        switch(nJobOverPrintType)
        {
        case  Overprint:
            strRet = "Overprint";
            break;
        case  BlackOverprint:
            strRet = "BlackOverprint";
            break;
        case  NoOverprint:
            strRet = "NoOverprint";
            break;
        // Out-of-range values such as 7 fall back to "BlackOverprint" instead of a marker like
        // "Unknown".
        default:
            strRet = "BlackOverprint";
        }
        return strRet;
    }

    /**
     * 图像的质量支持
     * 返回一种字串
     * @param nJobImageQualityType
     * @return
     */
    public static String jobImageQualityTypeToString(int nJobImageQualityType)
    {
        String strRet;
        switch(nJobImageQualityType)
        {
        case  LowImageQuality:
            strRet = "LowImageQuality";
            break;
        case  NormalImageQuality:
            strRet = "NormalImageQuality";
            break;
        case  HighImageQuality:
            strRet = "HighImageQuality";
            break;

        // Unrecognised quality codes are reported as the middle level.
        default:
            strRet = "NormalImageQuality";


        }

       return strRet;
    }

    /**
     * 将颜色模式转换为字符串
     * @param nJobDeviceColorMode 任务的中间色彩模式
     * @return 颜色模式的字符串信息
     */
    public static String jobDeviceColorModeToString(int nJobDeviceColorMode) {
        String strRet;
        switch(nJobDeviceColorMode)
        {
        case DeviceColorMode_Gray:
            strRet = "Gray";
            break;
        case DeviceColorMode_RGB:
            strRet = "RGB";
            break;
        case DeviceColorMode_CMYK:
            strRet = "CMYK";
            break;
        case DeviceColorMode_BK:
            // The space in "Black White" must stay in step with the "BLACK WHITE" test in
            // jobDeviceColorMode, or converting the name back would yield CMYK.
            strRet = "Black White";
            break;
        case DeviceColorMode_Custom:
            strRet = "Custom";
            break;

        // Codes with no case, including DeviceColorMode_Spot2color (5), print as "Gray".
        default:
            strRet = "Gray";
        }
        return strRet;
    }

    /**
     * 将字符串转换为颜色模式
     * @param strJobDeviceColorMode 任务的中间色彩模式
     * @return int 颜色模式的int信息
     */
    public static int jobDeviceColorMode(String strJobDeviceColorMode) {
        int nJobDeviceColorMode;

        // Upper-casing makes the match case-insensitive, so "cmyk" and "Black white" are accepted;
        // a null argument throws NullPointerException here.
        String strTemp = strJobDeviceColorMode.toUpperCase();

        if(strTemp.equals("GRAY"))
        {
            nJobDeviceColorMode = DeviceColorMode_Gray;
        }
        else if( strTemp.equals("RGB"))
        {
            nJobDeviceColorMode = DeviceColorMode_RGB;
        }
        else if( strTemp.equals("CMYK"))
        {
            nJobDeviceColorMode = DeviceColorMode_CMYK;
        }
        else if( strTemp.equals("BLACK WHITE"))
        {
            nJobDeviceColorMode = DeviceColorMode_BK;
        }
        else if( strTemp.equals("CUSTOM"))
        {
            nJobDeviceColorMode = DeviceColorMode_Custom;
        }
        else
        {
            // Unmatched names become CMYK, while unmatched codes print as "Gray", so the two
            // conversions do not round-trip for unknown input; for example "Spot2color" parses to
            // 2.
            nJobDeviceColorMode = DeviceColorMode_CMYK;
        }

        return nJobDeviceColorMode;

    }

   /**
   * 名称
      */
     public static String getStandardMark(int nMarkType)
     {
        // An unknown mark type leaves the empty string, so callers get "" rather than null for
        // codes outside 0..14.
        String strRet = "";
        switch( nMarkType )
        {
        case CrossMark:
            strRet = "CrossMark";
            break;
        case SolidCircle:
            strRet = "SolidCircle";
            break;
        case InternalCutLine:
            strRet = "InternalCutLine";
            break;
        case ExternalCutLine:
            strRet = "ExternalCutLine";
            break;
        case FoldingLine:
            strRet = "FoldingLine";
            break;
        case BookSpine:
            strRet = "BookSpine";
            break;
        case AntiCross:
            strRet = "AntiCross";
            break;
        case RectMark:
            strRet = "RectMark";
            break;
        case SquareMark:
            strRet = "SquareMark";
            break;
        case CircleMark:
            strRet = "CircleMark";
            break;
        case LCross:
            strRet = "LCross";
            break;
        case UCross:
            strRet = "UCross";
            break;
        case CornerMark:
            strRet = "CornerMark";
            break;
        case HollowCircle:
            strRet = "HollowCircle";
            break;
        case T_Shape:
            strRet = "T_Shape";
            break;
        default:
            break;
        }
        return strRet;
    }

    /**
     * 得到用户标记位置的名称
     * @param nMarkPos
     * @return
     */
    public static String getUserMarkPos( int nMarkPos )
    {
        // As with getStandardMark, codes outside 0..7 return "" rather than null.
        String strRet = "";
        switch( nMarkPos ) {
        case UserMarkPos_TopLeft :
            strRet = "TopLeft";
            break;

        case UserMarkPos_TopRight :
            strRet = "TopRight";
            break;

        case UserMarkPos_BottomLeft:
            strRet= "BottomLeft";
            break;

        case UserMarkPos_BottomRight:
            strRet= "BottomRight";
            break;

        case UserMarkPos_LeftTop:
            strRet= "LeftTop";
            break;

        case UserMarkPos_LeftBottom:
            strRet= "LeftBottom";
            break;

        case UserMarkPos_RightTop:
            strRet= "RightTop";
            break;

        case UserMarkPos_RightBottom:
            strRet= "RightBottom";
            break;

        default:
            break;
         }
     return strRet;
    }


    /**
     * 判断file是不是PDF文件
     * @param file File
     * @return boolean
     */
    public static boolean isPDFFile(File file)
    {
        boolean isPDF=false;
        // The stream is decoded with the platform default charset, and try-with-resources closes
        // it on every path, including the exception paths.
        try (BufferedReader reader=new BufferedReader(new InputStreamReader(
                    new FileInputStream(file))))
        {

            char[] buf=new char[256];

            int len=reader.read(buf);

            // For an empty file read returns -1, so this constructor throws
            // StringIndexOutOfBoundsException; the general catch turns that into false.
            String header=new String(buf,0,len);

            // The marker can appear anywhere in the first chunk read, not only at offset 0.
            if(header.indexOf("%PDF-")!=-1)
            {
                isPDF=true;
            }
        }
        catch(IOException e){}
        catch(Exception e){}
        // Missing or unreadable files raise IOException, which is swallowed, so they also report
        // false.
        return isPDF;
    }

    /**
     * 判断filename指定的文件是不是PDF文件
     * @param filename String
     * @return boolean
     */
    public static boolean isPDFFile(String filename)
    {
        File file=new File(filename);
        return isPDFFile(file);
    }

    /**
     * 判断file是不是PS文件。
     *
     * 判断标准：
     * 1、文件前256个字符中含有"%!PS-"，具体为"%!PS-Adobe-3.x"可忽略。
     *
     *
     * @param file File
     * @return boolean
     */
    public static boolean isPSFile(File file)
    {
        boolean isPS = false;
        int len=0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file))))
        {
            char[] buf = new char[256];
            len=reader.read(buf);
            // An empty file returns false here, before a negative length can reach the String
            // constructor.
            if (len == -1)
            {
                return false;
            }

            String header = new String(buf, 0, len);

            // An EPS header such as "%!PS-Adobe-3.0 EPSF-3.0" also contains "%!PS-", so telling PS
            // from EPS needs isEPSFile as well.
            if (header.indexOf("%!PS-") != -1)
            {
                isPS = true;
            }
        }
        catch (IOException e)
        {
        }
        catch (Exception e)
        {}
        return isPS;
    }

    /**
     * 判断filename指定的文件是不是PS文件。
     * @param filename String
     * @return boolean
     */
    public static boolean isPSFile(String filename)
     {
         File file = new File(filename);
         return isPSFile(file);
     }

    /**
     * 判断file是不是EPS文件。
     *
     * 判断标准：
     * 方法1：
     * 1、文件头部为0xC5D0D3C6
     *
     * 方法2：
     * 1、文件前256个字节中含有"%!PS-Adobe-"
     * 2、必须有"EPSF-"字样
     *
     *
     * @param file File
     * @return boolean
     */
    public static boolean isEPSFile(File file)
    {
        boolean isEPS = false;

        // Raw bytes are read instead of characters, so the binary header value is not altered by
        // charset decoding.
        try (FileInputStream reader = new FileInputStream(file))
        {
            byte[] buf = new byte[256];

            int len = reader.read(buf);   //读取256个字节
            // A file shorter than four bytes keeps zeros in the unread slots, so the signature
            // cannot match and only the text test applies.
            if (len == -1)
            {
                return false;
            }

            long symbol = 0;

            // Assembles bytes 0..3 little-endian: byte i is shifted left by 8*i bits.
            for (int i = 3; i >= 0; i--){

                // Adding the high bit and the low seven bits gives the byte as an unsigned 0..255
                // value; the signed byte alone would sign-extend.
                long unbyte = (buf[i]&0x80)+(buf[i] &0x7f);

                symbol += unbyte<<(8*i);

            }

            // The header bytes C5 D0 D3 C6 read little-endian give 0xC6D3D0C5 = 198*2^24 +
            // 211*2^16 + 208*2^8 + 197 = 3335770309.
            if(symbol ==3335770309L){

                isEPS = true;
            }

            else{

                // The fallback decodes the bytes with the default charset, and both markers must
                // appear somewhere in the first 256 bytes.
                String head = new String(buf,0,len);

                if(head.indexOf("%!PS-Adobe-")!=-1 && head.indexOf("EPSF-")!=-1){

                    isEPS = true;
                }
            }
        }
        catch (IOException e)
        {
        }
        catch (Exception e)
        {}

        return isEPS;
    }

    /**
     * 判断filename指定的文件是不是EPS文件。
     * @param filename String
     * @return boolean
     */
    public static boolean isEPSFile(String filename)
     {
         File file = new File(filename);
         return isEPSFile(file);
     }
/**
 * 判断file是不是TIFF文件。
 *
 * @param file File
 * @return boolean
 */

    public static boolean isTIFFFile(File file) {
        boolean isTIFF = false;

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file)))) {
            // Four characters are read, but only the first two are tested.
            char[] buf = new char[4];

            int len = reader.read(buf); //读取4个字符
            if (len == -1) {
                return false;
            }

            // "II" and "MM" are the TIFF byte-order markers; if only one character was read,
            // buf[1] stays '\0' and the test fails.
            if ((buf[0]=='M'&&buf[1]=='M')||(buf[0]=='I'&&buf[1]=='I')) {
                isTIFF = true;
            }
        } catch (IOException e) {
        } catch (Exception e) {}
        return isTIFF;
    }

    /**
     * 判断filename指定的文件是不是TIFF文件。
     * @param filename String
     * @return boolean
     */
    public static boolean isTIFFFile(String filename) {
        File file = new File(filename);
        return isTIFFFile(file);
    }
}
