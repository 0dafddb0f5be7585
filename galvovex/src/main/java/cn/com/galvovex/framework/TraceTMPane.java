/*
 * Gives TraceFlagPane the prefix "Trace.TM" and three flag names, mapping the three boxes onto the
 * tools-manager trace flags of TraceOptionParameter.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the tools manager's flags.
 */
public class TraceTMPane extends TraceFlagPane
{
    public TraceTMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.TM", new String[] {"ppd", "joblog", "systemlog"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // The order matches the names ppd, joblog and systemlog. With two rows, systemlog starts
        // the second column.
        return new boolean[] {traceParam.isTraceTM_PPD(), traceParam.isTraceTM_JobLog(),
                traceParam.isTraceTM_SystemLog()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceTM_PPD(flags[0]);
        traceParam.setTraceTM_JobLog(flags[1]);
        traceParam.setTraceTM_SystemLog(flags[2]);
    }
}
