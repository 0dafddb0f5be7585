/*
 * Gives TraceFlagPane the prefix "Trace.VM" and three flag names, mapping the three boxes onto the
 * disk-manager trace flags of TraceOptionParameter.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the disk manager's flags.
 */
public class TraceVMPane extends TraceFlagPane
{
    public TraceVMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.VM", new String[] {"getlist", "getpolicy", "setpolicy"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // The order matches getlist, getpolicy and setpolicy; setFlags reads the same indexes
        // back.
        return new boolean[] {traceParam.isTraceVM_GetList(), traceParam.isTraceVM_GetPolicy(),
                traceParam.isTraceVM_SetPolicy()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceVM_GetList(flags[0]);
        traceParam.setTraceVM_GetPolicy(flags[1]);
        traceParam.setTraceVM_SetPolicy(flags[2]);
    }
}
