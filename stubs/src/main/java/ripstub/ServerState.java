package ripstub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the stand-in RIP server knows, kept in memory while it runs. */
public class ServerState {
	public static final int ADMINISTRATOR = 1;
	public static final int OPERATOR = 2;
	public static final int GUEST = 3;

	public static class User {
		public final long id;
		public String name;
		public String password;
		/** 1 Administrator, 2 Operator, 3 Guest. */
		public int group;

		public User(long id, String name, String password, int group) {
			this.id = id;
			this.name = name;
			this.password = password;
			this.group = group;
		}
	}

	/** A system log row. Type: 0 normal, 1 warning, 2 error, 3 critical. */
	public static class LogEntry {
		public final String time;
		public final String module;
		public final String message;
		public final int type;

		LogEntry(String time, String module, String message, int type) {
			this.time = time;
			this.module = module;
			this.message = message;
			this.type = type;
		}
	}

	public final List<User> users = new ArrayList<>();
	/** Live sessions: combine id -> user. */
	public final Map<Long, User> sessions = new HashMap<>();
	/** The keep-alive requests ("/", no session) answered so far. */
	public int keepAlives;
	public final List<LogEntry> systemLog = new ArrayList<>();
	/** The jobs the RIP has finished, for the job log: each holds the keys of a [JobLogList] row (Name, Units, PageSize, Resolution, PageNumber, FinishTime, Copies, Status). */
	public final List<Map<String, String>> jobLog = new ArrayList<>();
	/** The [ServerInfo] keys and values, in the order they are sent. */
	public final Map<String, String> serverInfo = new LinkedHashMap<>();
	/** The one printer, its trays, paper-type profiles and finisher (printerManager.aspx). */
	public final PrinterPages.Device device = new PrinterPages.Device();
	/** The disk policy (diskManager.aspx). */
	public final DiskPages.Policy diskPolicy = new DiskPages.Policy();
	/** The inputs, each the keys of its [Input] INI text (inputManager.aspx). */
	public final List<Map<String, String>> inputs = InputPages.systemInputs();
	/** The job queues and the RIP and printer that move them on (jobManager.aspx and the other job pages). */
	public final JobPages.Queues jobs = new JobPages.Queues();
	/** The job previews: open ones, replaced pages, screen-dot views (PreviewPages). */
	public final PreviewPages.Previews previews = new PreviewPages.Previews();
	/** The templates by name, in the order they were added (templateManager.aspx). */
	public final Map<String, TemplatePages.Template> templates = TemplatePages.systemTemplates();
	/** The archived jobs and the running export or import (archiveManager.aspx). */
	public final ArchivePages.Archive archive = new ArchivePages.Archive();
	private long lastId = 1000;

	public ServerState() {
		users.add(new User(newId(), "Administrator", "admin", ADMINISTRATOR));
		users.add(new User(newId(), "Operator", "operator", OPERATOR));
		users.add(new User(newId(), "Guest", "guest", GUEST));
		serverInfo.put("BuildNumber", "1");
		serverInfo.put("Version", "1.0");
		serverInfo.put("RIPBuildNumber", "1");
		serverInfo.put("RIPVersion", "1.0");
	}

	/** A new id, unique while the server runs (user ids, combine ids). */
	public long newId() {
		return ++lastId;
	}

	public User findUser(String name) {
		for (User user : users) {
			if (user.name.equals(name)) {
				return user;
			}
		}
		return null;
	}

	public void log(String module, String message, int type) {
		String time = new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(new Date());
		systemLog.add(new LogEntry(time, module, message, type));
	}
}
