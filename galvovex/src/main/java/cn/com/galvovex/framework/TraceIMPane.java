/*
 * Gives TraceFlagPane the prefix "Trace.IM" and five flag names, mapping the five boxes onto the
 * input-manager trace flags that InputManagerPane checks before its trace output.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the input manager's flags.
 */
public class TraceIMPane extends TraceFlagPane
{
    public TraceIMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.IM", new String[] {"get", "add", "edit", "del", "switch"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // Same order as the names. The switch flag is the one read when an input is enabled or
        // disabled.
        return new boolean[] {traceParam.isTraceIM_Get(), traceParam.isTraceIM_Add(),
                traceParam.isTraceIM_Edit(), traceParam.isTraceIM_Del(), traceParam.isTraceIM_Switch()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceIM_Get(flags[0]);
        traceParam.setTraceIM_Add(flags[1]);
        traceParam.setTraceIM_Edit(flags[2]);
        traceParam.setTraceIM_Del(flags[3]);
        traceParam.setTraceIM_Switch(flags[4]);
    }
}
