/*
 * Gives TraceFlagPane the prefix "Trace.DM" and five flag names, and maps its five check boxes
 * onto the device-manager trace flags of TraceOptionParameter.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the device manager's flags.
 */
public class TraceDMPane extends TraceFlagPane
{
    public TraceDMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.DM", new String[] {"getstatus", "getinfo", "reset", "testpage",
                "testfont"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // Element order follows the names passed to super. Five names make (5 + 1) / 2 = 3 rows,
        // so getstatus, getinfo and reset fill the first column and testpage and testfont fill the
        // second.
        return new boolean[] {traceParam.isTraceDM_GetStatus(), traceParam.isTraceDM_GetInfo(),
                traceParam.isTraceDM_Reset(), traceParam.isTraceDM_TestPage(),
                traceParam.isTraceDM_TestFont()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceDM_GetStatus(flags[0]);
        traceParam.setTraceDM_GetInfo(flags[1]);
        traceParam.setTraceDM_Reset(flags[2]);
        traceParam.setTraceDM_TestPage(flags[3]);
        traceParam.setTraceDM_TestFont(flags[4]);
    }
}
