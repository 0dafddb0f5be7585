/*
 * Gives TraceFlagPane the prefix "Trace.UM" and four flag names, mapping the four boxes onto the
 * user-manager trace flags.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the user manager's flags.
 */
public class TraceUMPane extends TraceFlagPane
{
    public TraceUMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.UM", new String[] {"get", "add", "edit", "del"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // With integer division, four names give (4 + 1) / 2 = 2 rows, so get and add fill column
        // 0 and edit and del fill column 1.
        return new boolean[] {traceParam.isTraceUM_Get(), traceParam.isTraceUM_Add(),
                traceParam.isTraceUM_Edit(), traceParam.isTraceUM_Del()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceUM_Get(flags[0]);
        traceParam.setTraceUM_Add(flags[1]);
        traceParam.setTraceUM_Edit(flags[2]);
        traceParam.setTraceUM_Del(flags[3]);
    }
}
