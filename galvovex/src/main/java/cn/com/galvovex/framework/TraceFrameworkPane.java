/*
 * Gives TraceFlagPane the prefix "Trace.framework" and three flag names, mapping the three boxes
 * onto the log-in, log-out and keep-alive trace flags.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the log-in, log-out and keep-alive flags.
 */
public class TraceFrameworkPane extends TraceFlagPane
{
    public TraceFrameworkPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.framework", new String[] {"login", "logout", "keepalive"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // Element i belongs to box i. Three names give (3 + 1) / 2 = 2 rows, so keepalive sits
        // alone in the second column.
        return new boolean[] {traceParam.isTraceLogIn(), traceParam.isTraceLogOut(),
                traceParam.isTraceKeepAlive()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceLogIn(flags[0]);
        traceParam.setTraceLogOut(flags[1]);
        traceParam.setTraceKeepAlive(flags[2]);
    }
}
