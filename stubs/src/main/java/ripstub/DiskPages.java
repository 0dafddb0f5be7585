package ripstub;

import java.io.File;
import java.nio.file.FileStore;
import java.nio.file.Files;

/**
 * The disk manager's pages of the stand-in RIP server: GetDiskObjList.aspx (the disks) and
 * diskManager.aspx (the disk policy).
 *
 * GetDiskObjList.aspx?id= answers [DiskList] Number=3 and [Number<i>] Type, VolumeName, FSFormat,
 * TotalSpace, FreeSpace (MB): one row for each folder the server works in, on the real disk that
 * holds it: the system root (Type 0), the folder the server runs from (1, application) and the
 * temporary folder where it keeps its data (2, data). Rows on the same disk show the same space.
 *
 * diskManager.aspx?action=getdiskpolicy&id= answers [DiskPolicy] WarnSpace, CriticalSpace (MB);
 * action=setdiskpolicy&value=<that INI text>&id= keeps the values it is given.
 */
public class DiskPages {
	private static final String[] ROLES = { "System", "Application", "Data" };

	/** The free-space thresholds of the data disk, in MB. */
	public static class Policy {
		public int warnSpace = 3000;
		public int criticalSpace = 1000;
	}

	static void register(RipServer s) {
		s.register("GetDiskObjList.aspx", req -> diskList());
		s.register("diskManager.aspx", req -> policy(s, req));
	}

	private static Object diskList() throws Exception {
		String[] folders = { File.listRoots()[0].getPath(), System.getProperty("user.dir"), System.getProperty("java.io.tmpdir") };
		StringBuilder ini = new StringBuilder("[DiskList]\nNumber=" + folders.length + "\n");
		for (int i = 0; i < folders.length; i++) {
			FileStore store = Files.getFileStore(new File(folders[i]).toPath());
			ini.append("[Number").append(i).append("]\nType=").append(i).append("\nVolumeName=").append(ROLES[i])
					.append('(').append(folders[i]).append(")\nFSFormat=").append(store.type())
					.append("\nTotalSpace=").append(store.getTotalSpace() >> 20)
					.append("\nFreeSpace=").append(store.getUsableSpace() >> 20).append('\n');
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	private static Object policy(RipServer s, Request req) {
		Policy policy = s.state.diskPolicy;
		if ("setdiskpolicy".equals(req.param("action"))) {
			for (String line : req.param("value").split("\n")) {
				String[] pair = line.trim().split("=", 2);
				if (pair[0].equals("WarnSpace")) {
					policy.warnSpace = Integer.parseInt(pair[1]);
				} else if (pair[0].equals("CriticalSpace")) {
					policy.criticalSpace = Integer.parseInt(pair[1]);
				}
			}
			s.state.log("Disk", req.user.name + " set the disk policy: warn at " + policy.warnSpace
					+ " MB, critical at " + policy.criticalSpace + " MB", 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		if ("getdiskpolicy".equals(req.param("action"))) {
			return RipServer.status(RipServer.SERVER_VALID_ACTION, "[DiskPolicy]\nWarnSpace=" + policy.warnSpace
					+ "\nCriticalSpace=" + policy.criticalSpace + "\n");
		}
		return RipServer.status(RipServer.SERVER_INVALID_ACTION);
	}
}
