package ripstub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The job pages of the stand-in, with a plain stand-in RIP and printer: nothing is rendered or
 * printed, the jobs are only moved on from queue to queue, kept in {@link ServerState#jobs}.
 * Queues: 0 RIP (spool), 1 print, 2 printed, 3 trap: the jobs the RIP could not RIP, waiting there.
 * Job status: 0 processing, 1 waiting, 2 holding, 3 finished, 6 aborted.
 *
 * submitJob.aspx (POST; the body is one block of the file):
 *   action=save&filename=&length=&blocktype=<0 first|1 middle|2 last|3 only>&directmode=<0|1>
 *     &holdmode=<0 wait|1 hold>&OverrideTPLSet=<bit 1 override template|bit 2 rush>&erroroption=&finishoption=&id=
 *     [&value=<the template INI, with the last or only block>]: that block puts the job in the RIP queue, waiting;
 *     its page count and size come from the file (PDF, PostScript) or else from the template's paper
 *     ([DeviceParam] MediaX, MediaY in mm; ResName gives the resolution). A PDF with no page, or a
 *     PostScript file whose %%Pages says 0, has no page: the RIP can't RIP it.
 *     INFO_JOB_MAXNUMBER when the server holds MAX_JOBS jobs.
 *   action=cancle&filename=&id=   drops the blocks received so far.
 * getJobList.aspx?action=getjoblist&queueid=&id=: [Device] (queue 1: the RIP, queue 2: the printer: ProcessStatus,
 *   IsSwitchOn, ProcessMsg, PageNumber, ProgressMsg, Progress, StatusID 32 off|33 on|37 printing, SubStatusID);
 *   [JobList] IsUpdate, Number; [Number<i>] a job each, by status, then by place, with Units ([Template] TemplateUnits),
 *   FixedPageSize and PageSeparation ([DeviceParam] PlateMask) from its template. Each request for queue 0 moves
 *   the devices that are on one step: a processing job is done (the RIP's goes to the print queue, waiting, or
 *   holding when it was sent with holdmode=1, or to the trap queue, waiting, when it has no page; the printer's goes
 *   to the printed queue, finished, into the job log with the template's Copies, and into the printer's counters),
 *   then the device takes the next waiting job of its queue, rush jobs first.
 * jobManager.aspx?action=&queueid=&jobid=&id= (E_JOB_NOTEXIST for a job not in that queue; the trap queue takes
 *   about, delete and deleteall, as the others do):
 *   about                         [About] of the job, [WarnMsg] and [ErrorMsg] Number=0. What the job's template sets is
 *                                 taken from it: JobUnit ([Template] TemplateUnits), the keys of ABOUT_DEVICE_KEYS
 *                                 ([DeviceParam]), PrintingMode ([Calibration]), ScreenShape, ScreenFreq (the first
 *                                 [StandardColor]) and ScreenAngle (all of them), SpotColorSetting 2 (the template's
 *                                 [SpotColor] list: the one policy the console's spot colour dialog sets).
 *   movefirst, movelast           to the head or the tail of its queue.
 *   hold                          a waiting job is held.
 *   redo&holdmode=                RIP queue: waiting again; print or printed queue: to the print queue, waiting or held.
 *   rerip&holdmode=               to the RIP queue, waiting or held.
 *   delete; deleteall (no jobid)  removes the job; all jobs of the queue but the processing one.
 *   SERVER_INVALID_ACTION for a hold of a job that doesn't wait, and a delete, redo or rerip of a processing job.
 *   getripparam, getprintparam    the job's template INI as value; setripparam, setprintparam&value= replace it.
 * jobDeviceManager.aspx?action=open|close|abort&queueid=<0 RIP|1 printer>&id=: switches the device on or off;
 *   abort stops its processing job (aborted, status 6; the printer's goes to the printed queue).
 */
public class JobPages {
	public static final long E_JOB_NOTEXIST = 0xffff0131L;
	public static final long INFO_JOB_MAXNUMBER = 0xffff013bL;
	public static final int MAX_JOBS = 100;
	private static final String NUMBER = "(-?[\\d.]+)";
	private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern PDF_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER);
	private static final Pattern PS_PAGES = Pattern.compile("%%Pages:\\s*(\\d+)");
	/** The [About] keys taken from the job's [DeviceParam]: "Key", or "AboutKey=TemplateKey" where the names differ. */
	private static final String[] ABOUT_DEVICE_KEYS = {"Copies", "Duplex=DuplexType", "StapleMode", "DeviceColorMode", "PlateMask",
			"Mirror", "Collate", "OffsetPrint", "OutputOrder", "OutputMode", "Booklet", "SpecialBooklet", "CreepSize", "Fold=Folder",
			"Trimmer", "RotateType", "OutputTrayIndex=OutputTray", "InputslotIndex=InputSlot", "MediaSizeNameID=MediaNameID",
			"SlimText", "OutlineEnhancement", "TextSmooth=TextSmoothing"};
	private static final Pattern PS_BOX = Pattern.compile("%%BoundingBox:\\s*" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER);

	/** A job the server holds. */
	public static class Job {
		public final long id;
		public final String name;
		public int status = 1;
		/** The template INI it was sent with. */
		public String template = "";
		public boolean isDirectMode;
		public boolean isRush;
		/** Held in the print queue once ripped. */
		public boolean isHold;
		public int pages = 1;
		/** Page size in dots, at resX * resY dpi. */
		public int width;
		public int height;
		public float resX = 600;
		public float resY = 600;
		public long size;
		public final String time = now();
		public String ripStart = "";
		public String ripEnd = "";
		public String printStart = "";
		public String printEnd = "";

		public Job(long id, String name) {
			this.id = id;
			this.name = name;
		}

		/** A value of the template it was sent with, or the default when the template has none. */
		String setting(String section, String key, String defaultValue) {
			return TemplatePages.parse(template).getOrDefault(section.toLowerCase(), Map.of()).getOrDefault(key.toLowerCase(), defaultValue);
		}
	}

	/** The four queues, the two devices and the uploads under way (by session and file name). */
	public static class Queues {
		public final List<List<Job>> queues = List.of(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
		public boolean isRipOn = true;
		public boolean isPrinterOn = true;
		final Map<String, ByteArrayOutputStream> uploads = new HashMap<>();

		/** The job of that id in the queue, or null. */
		public Job find(int queue, long id) {
			for (Job job : queues.get(queue)) {
				if (job.id == id) {
					return job;
				}
			}
			return null;
		}

		Job processing(int queue) {
			for (Job job : queues.get(queue)) {
				if (job.status == 0) {
					return job;
				}
			}
			return null;
		}
	}

	static void register(RipServer s) {
		s.register("submitJob.aspx", req -> submit(s.state, req));
		s.register("getJobList.aspx", req -> list(s.state, Integer.parseInt(req.param("queueid"))));
		s.register("jobManager.aspx", req -> PreviewPages.isPreview(req) ? PreviewPages.action(s.state, req) : action(s.state.jobs, req));
		s.register("jobDeviceManager.aspx", req -> device(s.state.jobs, req));
	}

	static String now() {
		return new SimpleDateFormat("yy/MM/dd HH:mm:ss").format(new Date());
	}

	private static String submit(ServerState state, Request req) throws Exception {
		Queues jobs = state.jobs;
		String key = req.id + "/" + req.param("filename");
		if ("cancle".equals(req.param("action"))) {
			jobs.uploads.remove(key);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		int blockType = Integer.parseInt(req.param("blocktype"));
		if (jobs.queues.stream().mapToInt(List::size).sum() >= MAX_JOBS) {
			jobs.uploads.remove(key);
			return RipServer.status(INFO_JOB_MAXNUMBER);
		}
		ByteArrayOutputStream file = blockType == 0 || blockType == 3 ? new ByteArrayOutputStream() : jobs.uploads.get(key);
		if (file == null) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		file.write(req.body);
		jobs.uploads.put(key, file);
		if (blockType < 2) {
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		jobs.uploads.remove(key);
		Job job = new Job(state.newId(), req.param("filename"));
		job.template = String.valueOf(req.param("value"));
		job.isDirectMode = "1".equals(req.param("directmode"));
		job.isHold = "1".equals(req.param("holdmode"));
		job.isRush = (Integer.parseInt(req.param("OverrideTPLSet")) & 2) != 0;
		job.size = file.size();
		Map<String, String> device = TemplatePages.parse(job.template).getOrDefault("deviceparam", Map.of());
		Matcher res = Pattern.compile("([\\d.]+)\\D+([\\d.]+)").matcher(device.getOrDefault("resname", ""));
		if (res.find()) {
			job.resX = Float.parseFloat(res.group(1));
			job.resY = Float.parseFloat(res.group(2));
		}
		float widthPt = Float.parseFloat(device.getOrDefault("mediax", "210")) / 25.4f * 72;
		float heightPt = Float.parseFloat(device.getOrDefault("mediay", "297")) / 25.4f * 72;
		String text = new String(file.toByteArray(), StandardCharsets.ISO_8859_1);
		Matcher pages = (text.startsWith("%PDF") ? PDF_PAGE : PS_PAGES).matcher(text);
		if (text.startsWith("%PDF")) {
			int count = 0;
			while (pages.find()) {
				count++;
			}
			job.pages = count;
		} else if (pages.find()) {
			job.pages = Integer.parseInt(pages.group(1));
		}
		Matcher box = (text.startsWith("%PDF") ? PDF_BOX : PS_BOX).matcher(text);
		if (box.find()) {
			widthPt = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
			heightPt = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
		}
		job.width = Math.round(widthPt / 72 * job.resX);
		job.height = Math.round(heightPt / 72 * job.resY);
		jobs.queues.get(0).add(job);
		state.log("Job", req.user.name + " sent " + job.name, 0);
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}

	private static String list(ServerState state, int queue) {
		Queues jobs = state.jobs;
		if (queue == 0) {
			step(state);
		}
		if (queue < 0 || queue > 3) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		StringBuilder ini = new StringBuilder();
		Job active = jobs.processing(queue == 2 ? 1 : 0);
		if (queue == 1 || queue == 2) {
			boolean isOn = queue == 1 ? jobs.isRipOn : jobs.isPrinterOn;
			ini.append("[Device]\nProcessStatus=").append(active == null ? 0 : 1).append("\nIsSwitchOn=").append(isOn ? 1 : 0)
					.append("\nProcessMsg=").append(active == null ? "" : active.name)
					.append("\nPageNumber=").append(active == null ? "" : String.valueOf(active.pages))
					.append("\nProgressMsg=").append(queue == 1 ? "RIP" : "Print")
					.append("\nProgress=").append(active == null ? -1 : 50)
					.append("\nStatusID=").append(!isOn ? 32 : active == null ? 33 : 37).append("\nSubStatusID=0\n");
		}
		List<Job> sorted = new ArrayList<>(jobs.queues.get(queue));
		sorted.sort(Comparator.comparingInt(job -> job.status));
		ini.append("[JobList]\nIsUpdate=1\nNumber=").append(sorted.size()).append('\n');
		for (int i = 0; i < sorted.size(); i++) {
			Job job = sorted.get(i);
			ini.append("[Number").append(i).append("]\nName=").append(job.name).append("\nSource=0\nQueue=").append(queue)
					.append("\nStatus=").append(job.status).append("\nUnits=").append(job.setting("Template", "TemplateUnits", "0"))
					.append("\nEnableDirectMode=").append(job.isDirectMode ? 1 : 0)
					.append("\nEnableReRip=").append(job.isDirectMode ? 0 : 1).append("\nEnableRIPSetting=").append(job.isDirectMode ? 0 : 1)
					.append("\nFixedPageSize=").append(job.setting("DeviceParam", "FixedPageSize", "1"))
					.append("\nID=").append(job.id).append("\nFrameBmp=").append(job.id)
					.append("\nPageSize=").append(job.width).append('*').append(job.height)
					.append("\nResolution=").append(job.resX).append('*').append(job.resY)
					.append("\nPageNumber=").append(job.pages).append("\nPageSeparation=").append(job.setting("DeviceParam", "PlateMask", "15"))
					.append("\nIsPreSeparate=0\nRushJob=")
					.append(job.isRush ? 1 : 0).append("\nPausedJob=0\nTime=").append(job.time)
					.append("\nJobSize=").append(job.size).append('\n');
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	/** Moves the RIP and the printer on one step; a device that is off keeps its processing job. */
	static void step(ServerState state) {
		Queues jobs = state.jobs;
		Job ripped = jobs.isRipOn ? jobs.processing(0) : null;
		if (ripped != null) {
			jobs.queues.get(0).remove(ripped);
			ripped.status = ripped.isHold && ripped.pages > 0 ? 2 : 1;
			ripped.ripEnd = now();
			jobs.queues.get(ripped.pages > 0 ? 1 : 3).add(ripped);
		}
		Job printed = jobs.isPrinterOn ? jobs.processing(1) : null;
		if (printed != null) {
			jobs.queues.get(1).remove(printed);
			printed.status = 3;
			printed.printEnd = now();
			jobs.queues.get(2).add(printed);
			Map<String, String> log = new LinkedHashMap<>();
			log.put("Name", printed.name);
			log.put("Units", "0");
			log.put("PageSize", Math.round(printed.width / printed.resX * 25.4f) + "*" + Math.round(printed.height / printed.resY * 25.4f));
			log.put("Resolution", Math.round(printed.resX) + "*" + Math.round(printed.resY));
			log.put("PageNumber", String.valueOf(printed.pages));
			log.put("FinishTime", printed.printEnd);
			String copies = printed.setting("DeviceParam", "Copies", "1");
			log.put("Copies", copies);
			log.put("Status", "3");
			state.jobLog.add(log);
			state.device.count(printed.pages * Integer.parseInt(copies), !"3".equals(printed.setting("DeviceParam", "DeviceColorMode", "2")));
		}
		Job next = jobs.isRipOn ? next(jobs.queues.get(0)) : null;
		if (next != null) {
			next.status = 0;
			next.ripStart = now();
		}
		next = jobs.isPrinterOn ? next(jobs.queues.get(1)) : null;
		if (next != null) {
			next.status = 0;
			next.printStart = now();
		}
	}

	/** The first waiting job of the queue, a rush job before any other; null when none waits. */
	private static Job next(List<Job> queue) {
		Job next = null;
		for (Job job : queue) {
			if (job.status == 1 && (next == null || job.isRush && !next.isRush)) {
				next = job;
			}
		}
		return next;
	}

	private static String action(Queues jobs, Request req) {
		String action = String.valueOf(req.param("action"));
		int queue = Integer.parseInt(req.param("queueid"));
		if (queue < 0 || queue > 3) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		List<Job> list = jobs.queues.get(queue);
		if (action.equals("deleteall")) {
			list.removeIf(job -> job.status != 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		Job job = jobs.find(queue, Long.parseLong(req.param("jobid")));
		if (job == null) {
			return RipServer.status(E_JOB_NOTEXIST);
		}
		boolean isHold = "1".equals(req.param("holdmode"));
		switch (action) {
		case "about":
			return RipServer.status(RipServer.SERVER_VALID_ACTION, about(job, queue));
		case "getripparam":
		case "getprintparam":
			return RipServer.status(RipServer.SERVER_VALID_ACTION, job.template);
		case "setripparam":
		case "setprintparam":
			job.template = req.param("value");
			break;
		case "movefirst":
		case "movelast":
			list.remove(job);
			list.add(action.equals("movefirst") ? 0 : list.size(), job);
			break;
		case "hold":
			if (job.status != 1) {
				return RipServer.status(RipServer.SERVER_INVALID_ACTION);
			}
			job.status = 2;
			break;
		case "delete":
		case "redo":
		case "rerip":
			if (job.status == 0) {
				return RipServer.status(RipServer.SERVER_INVALID_ACTION);
			}
			list.remove(job);
			job.status = isHold ? 2 : 1;
			if (!action.equals("delete")) {
				jobs.queues.get(action.equals("rerip") || queue == 0 ? 0 : 1).add(job);
			}
			break;
		default:
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}

	private static String about(Job job, int queue) {
		Map<String, Map<String, String>> template = TemplatePages.parse(job.template);
		StringBuilder ini = new StringBuilder("[About]\nJobID=" + job.id + "\nQueID=" + queue + "\nJobName=" + job.name
				+ "\nTplName=" + job.setting("Template", "TemplateName", "") + "\nDirectMode=" + (job.isDirectMode ? 1 : 0)
				+ "\nJobSourceType=0\nJobUnit=" + job.setting("Template", "TemplateUnits", "0") + "\nJobSize=" + job.size / 1024
				+ "\nPageSizeX=" + job.width / job.resX * 25.4f + "\nPageSizeY=" + job.height / job.resY * 25.4f
				+ "\nResName=" + Math.round(job.resX) + "*" + Math.round(job.resY) + "\nJobStatus=" + job.status
				+ "\nJobQueTime=" + job.time + "\nRipStartTime=" + job.ripStart + "\nRipEndTime=" + job.ripEnd
				+ "\nPrintStartTime=" + job.printStart + "\nPrintEndTime=" + job.printEnd + "\n");
		Map<String, String> device = template.getOrDefault("deviceparam", Map.of());
		for (String key : ABOUT_DEVICE_KEYS) {
			String[] names = key.split("=");
			String value = device.get(names[names.length - 1].toLowerCase());
			if (value != null) {
				ini.append(names[0]).append('=').append(value).append('\n');
			}
		}
		String printingMode = template.getOrDefault("calibration", Map.of()).get("printingmode");
		if (printingMode != null) {
			ini.append("PrintingMode=").append(printingMode).append('\n');
		}
		// each "<name> <dot shape> <angle> <frequency> <output>"
		Map<String, String> colors = template.getOrDefault("standardcolor", Map.of());
		StringBuilder angles = new StringBuilder();
		for (int i = 0; colors.containsKey("number" + i); i++) {
			String[] color = colors.get("number" + i).split(" ");
			if (i == 0) {
				ini.append("ScreenShape=").append(color[1]).append("\nScreenFreq=").append(color[3]).append('\n');
			}
			angles.append(i == 0 ? "" : " ").append(color[2]);
		}
		if (angles.length() > 0) {
			ini.append("ScreenAngle=").append(angles).append('\n');
		}
		if (template.containsKey("spotcolor")) {
			ini.append("SpotColorSetting=2\n");
		}
		return ini.append("[WarnMsg]\nNumber=0\n[ErrorMsg]\nNumber=0\n").toString();
	}

	private static String device(Queues jobs, Request req) {
		int device = Integer.parseInt(req.param("queueid"));
		String action = String.valueOf(req.param("action"));
		if (device < 0 || device > 1) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		switch (action) {
		case "open":
		case "close":
			if (device == 0) {
				jobs.isRipOn = action.equals("open");
			} else {
				jobs.isPrinterOn = action.equals("open");
			}
			break;
		case "abort":
			Job job = jobs.processing(device);
			if (job != null) {
				job.status = 6;
				if (device == 1) {
					jobs.queues.get(1).remove(job);
					jobs.queues.get(2).add(job);
				}
			}
			break;
		default:
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}
}
