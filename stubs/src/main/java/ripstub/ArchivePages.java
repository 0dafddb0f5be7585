package ripstub;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The archive of the stand-in (archiveManager.aspx?action=&jobid=&id=): printed jobs are exported
 * into it and archived jobs imported back into the print queue, one transfer at a time, each
 * progress request moving the running transfer on by a quarter.
 *   getjobpath                       [JobPath] Path (where the archive is said to live).
 *   getexportjoblist                 the printed queue, getimportjoblist the archive: [JobList] Number;
 *                                    [Number<i>] ID, Name, PageNumber, Time.
 *   export, import &jobid=           starts the transfer (E_ARC_QUEUEFULL while one runs, E_JOB_NOTEXIST).
 *   getexportprogress, getimportprogress  [Progress] Percent; at 100 the export has put a copy of the job
 *                                    in the archive, the import a copy of the archived job, waiting, in the
 *                                    print queue.
 *   abortexport, abortimport         drops the running transfer.
 *   delete &jobid=, deleteall        removes archived jobs.
 */
public class ArchivePages {
	public static final long E_ARC_QUEUEFULL = 0xffff0134L;

	/** The archived jobs and the transfer under way. */
	public static class Archive {
		public final List<JobPages.Job> jobs = new ArrayList<>();
		/** "export" or "import" while a transfer runs, else null. */
		String running;
		JobPages.Job job;
		int percent;
	}

	static void register(RipServer s) {
		s.register("archiveManager.aspx", req -> action(s.state, req));
	}

	private static JobPages.Job find(List<JobPages.Job> jobs, String id) {
		for (JobPages.Job job : jobs) {
			if (String.valueOf(job.id).equals(id)) {
				return job;
			}
		}
		return null;
	}

	private static String list(List<JobPages.Job> jobs) {
		StringBuilder ini = new StringBuilder("[JobList]\nNumber=" + jobs.size() + "\n");
		for (int i = 0; i < jobs.size(); i++) {
			JobPages.Job job = jobs.get(i);
			ini.append("[Number").append(i).append("]\nID=").append(job.id).append("\nName=").append(job.name)
					.append("\nPageNumber=").append(job.pages).append("\nTime=").append(job.time).append('\n');
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	/** A new job of the state holding what the job holds, waiting. */
	private static JobPages.Job copy(ServerState state, JobPages.Job job) {
		JobPages.Job copy = new JobPages.Job(state.newId(), job.name);
		copy.template = job.template;
		copy.isDirectMode = job.isDirectMode;
		copy.pages = job.pages;
		copy.width = job.width;
		copy.height = job.height;
		copy.resX = job.resX;
		copy.resY = job.resY;
		copy.size = job.size;
		return copy;
	}

	private static String action(ServerState state, Request req) {
		Archive archive = state.archive;
		String action = req.param("action");
		switch (action) {
		case "getjobpath":
			return RipServer.status(RipServer.SERVER_VALID_ACTION, "[JobPath]\nPath=" + new File("Archive").getAbsolutePath() + "\n");
		case "getexportjoblist":
			return list(state.jobs.queues.get(2));
		case "getimportjoblist":
			return list(archive.jobs);
		case "export":
		case "import":
			JobPages.Job job = find(action.equals("export") ? state.jobs.queues.get(2) : archive.jobs, req.param("jobid"));
			if (job == null) {
				return RipServer.status(JobPages.E_JOB_NOTEXIST);
			}
			if (archive.running != null) {
				return RipServer.status(E_ARC_QUEUEFULL);
			}
			archive.running = action;
			archive.job = job;
			archive.percent = 0;
			state.log("Archive", req.user.name + " started the " + action + " of " + job.name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		case "getexportprogress":
		case "getimportprogress":
			if (action.equals("get" + archive.running + "progress")) {
				archive.percent += 25;
				if (archive.percent >= 100) {
					JobPages.Job done = copy(state, archive.job);
					(archive.running.equals("export") ? archive.jobs : state.jobs.queues.get(1)).add(done);
					state.log("Archive", archive.job.name + ": " + archive.running + " done", 0);
					archive.running = null;
				}
			}
			return RipServer.status(RipServer.SERVER_VALID_ACTION, "[Progress]\nPercent=" + (archive.running == null ? 100 : archive.percent) + "\n");
		case "abortexport":
		case "abortimport":
			if (action.equals("abort" + archive.running)) {
				state.log("Archive", req.user.name + " aborted the " + archive.running + " of " + archive.job.name, 1);
				archive.running = null;
			}
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		case "delete":
			if (!archive.jobs.remove(find(archive.jobs, req.param("jobid")))) {
				return RipServer.status(JobPages.E_JOB_NOTEXIST);
			}
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		case "deleteall":
			archive.jobs.clear();
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		default:
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
	}
}
