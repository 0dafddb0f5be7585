package ripstub;

import java.util.Map;

/**
 * The tools manager's pages of the stand-in RIP server: PPDManager.aspx (the printer description
 * file of a type) and serverLogManager.aspx (job log and system log, a page at a time).
 *
 * PPDManager.aspx?ppdtype=<0 PC, 1 Mac OS X, 2 Mac OS 9>&id= answers
 * status=4294967294&value=<the PPD text>.
 *
 * serverLogManager.aspx?action=getjoblog|getsystemlog&logindex=<n>&logstep=<+-n>&id=: rows carry
 * Index = NumberIndex = their 1-based number. A forward step (logstep > 0) gives the rows after
 * logindex; a backward step gives the rows before logindex, and logindex -1 means from the end.
 */
public class ToolsPages {
	private static final String[] PPD_SYSTEMS = { "PC", "Mac OS X", "Mac OS 9" };

	static void register(RipServer s) {
		s.register("PPDManager.aspx", req -> ppd(s, req));
		s.register("serverLogManager.aspx", req -> log(s, req));
	}

	private static Object ppd(RipServer s, Request req) {
		int type = Integer.parseInt(req.param("ppdtype"));
		if (type < 0 || type >= PPD_SYSTEMS.length) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		s.state.log("Tools", req.user.name + " got the " + PPD_SYSTEMS[type] + " PPD file", 0);
		String ppd = "*PPD-Adobe: \"4.3\"\n*FormatVersion: \"4.3\"\n*LanguageVersion: English\n"
				+ "*ModelName: \"RIP Stand-in\"\n*NickName: \"RIP Stand-in for " + PPD_SYSTEMS[type] + "\"\n"
				+ "*ColorDevice: True\n*DefaultResolution: 600dpi\n*DefaultPageSize: A4\n"
				+ "*PageSize A4/A4: \"<</PageSize[595 842]>>setpagedevice\"\n"
				+ "*PageSize Letter/Letter: \"<</PageSize[612 792]>>setpagedevice\"\n";
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ppd);
	}

	private static Object log(RipServer s, Request req) {
		boolean isJobLog = "getjoblog".equals(req.param("action"));
		if (!isJobLog && !"getsystemlog".equals(req.param("action"))) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		int total = isJobLog ? s.state.jobLog.size() : s.state.systemLog.size();
		int index = Integer.parseInt(req.param("logindex"));
		int step = Integer.parseInt(req.param("logstep"));
		// the 1-based numbers first..last of the rows sent
		int first, last;
		if (step > 0) {
			first = Math.max(index, 0) + 1;
			last = Math.min(first + step - 1, total);
		} else {
			last = index < 0 ? total : Math.min(index - 1, total);
			first = Math.max(last + step + 1, 1);
		}
		String list = isJobLog ? "JobLogList" : "SystemLogList";
		StringBuilder ini = new StringBuilder("[" + list + "]\nTotalNumber=" + total + "\nNumber=" + Math.max(last - first + 1, 0) + "\n");
		for (int n = first; n <= last; n++) {
			ini.append("[Number").append(n - first).append("]\nIndex=").append(n).append("\nNumberIndex=").append(n).append('\n');
			if (isJobLog) {
				for (Map.Entry<String, String> entry : s.state.jobLog.get(n - 1).entrySet()) {
					ini.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
				}
			} else {
				ServerState.LogEntry entry = s.state.systemLog.get(n - 1);
				ini.append("Type=").append(entry.type).append("\nTime=").append(entry.time).append("\nModule=")
						.append(entry.module).append("\nMessage=").append(entry.message).append('\n');
			}
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}
}
