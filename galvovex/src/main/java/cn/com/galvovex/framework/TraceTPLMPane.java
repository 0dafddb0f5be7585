/*
 * Gives TraceFlagPane the prefix "Trace.TPLM" and seven flag names, mapping the seven boxes onto
 * the template-manager trace flags of TraceOptionParameter.
 */
package cn.com.galvovex.framework;

import cn.com.galvovex.utilities.TraceOptionParameter;

/**
 * Tab of TraceOptionDlg for the template manager's flags.
 */
public class TraceTPLMPane extends TraceFlagPane
{
    public TraceTPLMPane(TraceOptionDlg traceOptionDlg)
    {
        super(traceOptionDlg, "Trace.TPLM", new String[] {"getlist", "get", "set", "del", "font",
                "curvename", "curvedata"});
    }

    boolean[] getFlags(TraceOptionParameter traceParam)
    {
        // Seven elements in name order. (7 + 1) / 2 = 4 rows put getlist, get, set and del in the
        // first column and font, curvename and curvedata in the second.
        return new boolean[] {traceParam.isTraceTPLM_GetList(), traceParam.isTraceTPLM_Get(),
                traceParam.isTraceTPLM_Set(), traceParam.isTraceTPLM_Del(), traceParam.isTraceTPLM_Font(),
                traceParam.isTraceTPLM_CurveName(), traceParam.isTraceTPLM_CurveData()};
    }

    void setFlags(TraceOptionParameter traceParam, boolean[] flags)
    {
        traceParam.setTraceTPLM_GetList(flags[0]);
        traceParam.setTraceTPLM_Get(flags[1]);
        traceParam.setTraceTPLM_Set(flags[2]);
        traceParam.setTraceTPLM_Del(flags[3]);
        traceParam.setTraceTPLM_Font(flags[4]);
        traceParam.setTraceTPLM_CurveName(flags[5]);
        traceParam.setTraceTPLM_CurveData(flags[6]);
    }
}
