/*
 * Gives TraceFlagPane the resource prefix "Trace.AM" and seven flag names, and maps its seven
 * check boxes onto the archive-manager trace getters and setters of TraceOptionParameter.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the archive manager's flags.
 */
public class TraceAMPane extends TraceFlagPane
{
    public TraceAMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.AM", new String[] {"getimport", "getexport", "action",
                "progress", "abort", "del", "delall"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // The order must match the names given to super, because updateData pairs box i with
        // element i. With seven names the base uses (7 + 1) / 2 = 4 rows.
        return new boolean[] {traceParam.isTraceAM_GetImport(), traceParam.isTraceAM_GetExport(),
                traceParam.isTraceAM_Action(), traceParam.isTraceAM_Progress(),
                traceParam.isTraceAM_Abort(), traceParam.isTraceAM_Del(), traceParam.isTraceAM_DelAll()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        // Indexes 0 to 6 follow the same name order that getFlags used.
        traceParam.setTraceAM_GetImport(flags[0]);
        traceParam.setTraceAM_GetExport(flags[1]);
        traceParam.setTraceAM_Action(flags[2]);
        traceParam.setTraceAM_Progress(flags[3]);
        traceParam.setTraceAM_Abort(flags[4]);
        traceParam.setTraceAM_Del(flags[5]);
        traceParam.setTraceAM_DelAll(flags[6]);
    }
}
