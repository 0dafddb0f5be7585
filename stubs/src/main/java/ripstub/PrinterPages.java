package ripstub;

import java.util.ArrayList;
import java.util.List;

/**
 * printerManager.aspx of the stand-in: the one printer it stands in for, kept in {@link ServerState#device}.
 * No engine is driven; a test page or calibration only counts a printed page, a printed job its pages times its copies
 * (black and white in the template's black colour mode, else full colour).
 *
 * action=deviceinfo:  [FinisherInfo] FinisherMounted, FS_115Mounted, FS_215Mounted, FS_607Mounted, SD_501Mounted,
 *                     OptionUnitMounted, TU_109Mounted (1 mounted, 0 not); [DeviceInfo] EngineType, EngineVersion,
 *                     TotalCounter, FullColorCounter, MonoColorCounter, BlackWhiteCounter, PreMaintenanceCounter,
 *                     TrayNumber; [Number<i>] TrayID, TrayRemainderID (quarters left, 0-4), MediaSizeID,
 *                     mediaSizeX, mediaSizeY (mm), MediaTypeID.
 * action=paperprofile: [PaperProfile] Numbers; [PaperProfile<i>] ID, Name, PaperSize, PaperWidth, PaperHeight, PaperType,
 *                     PaperWeight, PaperColor, PaperPunched; [TrayNumber] Numbers; [TrayPriority] <tray>=rank;
 *                     [<tray>] PaperSize, PaperWidth, PaperHeight, PaperType, PaperWeight, PaperColor, PaperPunched,
 *                     where <tray> is Bypass, Tray1, Tray2, Tray3, LCT, Tray5 or Tray6 (TrayID 1-7).
 * action=devicestatus: [DeviceStatus] DeviceName, Online, JobInQue (the jobs of the print queue), GroupID, ItemID, ExtraMsg;
 *                     while the Job Manager has switched the printer off it is offline, group 32 (off), and while it
 *                     prints a job, group 37 (printing).
 * action=resetprinter clears the status; testpage, testfont and setenginecalibration print one page, and are
 * refused with SERVER_UNKNOWN while the printer is offline or not ready.
 */
public class PrinterPages {
	/** The status group of a ready printer. */
	public static final int READY = 33;
	static final int OFF = 32;
	static final int PRINTING = 37;
	static final String[] TRAY_NAMES = {"", "Bypass", "Tray1", "Tray2", "Tray3", "LCT", "Tray5", "Tray6"};

	/** Paper as a tray holds it or a paper-type profile names it: size ID and mm, type 0-6, weight 1-8. */
	public static class Paper {
		public int sizeId;
		public float width;
		public float height;
		public int type;
		public int weight;
		public boolean colored;
		public boolean punched;

		public Paper(int sizeId, float width, float height, int type, int weight) {
			this.sizeId = sizeId;
			this.width = width;
			this.height = height;
			this.type = type;
			this.weight = weight;
		}

		void write(StringBuilder ini, String section, boolean wholeMm) {
			ini.append('[').append(section).append("]\nPaperSize=").append(sizeId)
					.append("\nPaperWidth=").append(wholeMm ? String.valueOf(Math.round(width)) : String.valueOf(width))
					.append("\nPaperHeight=").append(wholeMm ? String.valueOf(Math.round(height)) : String.valueOf(height))
					.append("\nPaperType=").append(type).append("\nPaperWeight=").append(weight)
					.append("\nPaperColor=").append(colored ? 1 : 0).append("\nPaperPunched=").append(punched ? 1 : 0).append('\n');
		}
	}

	/** A paper tray; its place in {@link Device#trays} is its priority for automatic selection. */
	public static class Tray {
		public final int id;
		public final Paper paper;
		public int remainder = 4;
		/** The device manager's media type, 0 normal to 11. */
		public int mediaType;

		public Tray(int id, Paper paper) {
			this.id = id;
			this.paper = paper;
		}
	}

	public static class Profile {
		public final int id;
		public final String name;
		public final Paper paper;

		public Profile(int id, String name, Paper paper) {
			this.id = id;
			this.name = name;
			this.paper = paper;
		}
	}

	public static class Device {
		public String name = "Printer";
		public String engineType = "Color engine";
		public String engineVersion = "1.0";
		public int totalCounter;
		public int fullColorCounter;
		public int monoColorCounter;
		public int blackWhiteCounter;
		public int preMaintenanceCounter;
		public boolean online = true;
		public int statusGroup = READY;
		public int statusItem;
		public String extraMsg = "";
		public boolean finisher = true;
		public boolean fs115 = true;
		public boolean fs215;
		public boolean fs607 = true;
		public boolean sd501;
		public boolean optionUnit = true;
		public boolean tu109 = true;
		public final List<Tray> trays = new ArrayList<>();
		public final List<Profile> profiles = new ArrayList<>();

		public Device() {
			trays.add(new Tray(2, new Paper(2, 210, 297, 0, 1)));
			trays.add(new Tray(3, new Paper(1, 297, 420, 0, 1)));
			trays.add(new Tray(1, new Paper(2, 210, 297, 3, 4)));
			trays.add(new Tray(5, new Paper(2, 210, 297, 0, 2)));
			profiles.add(new Profile(1, "Coated A4", new Paper(2, 210, 297, 3, 4)));
			profiles.add(new Profile(2, "Heavy A3", new Paper(1, 297, 420, 2, 6)));
		}

		boolean isReady() {
			return online && statusGroup == READY;
		}

		/** Counts printed pages, in full colour or black and white. */
		void count(int pages, boolean color) {
			totalCounter += pages;
			preMaintenanceCounter += pages;
			if (color) {
				fullColorCounter += pages;
			} else {
				blackWhiteCounter += pages;
			}
		}
	}

	static void register(RipServer server) {
		server.register("printerManager.aspx", req -> handle(server.state, req.param("action")));
	}

	private static Object handle(ServerState state, String action) {
		Device device = state.device;
		switch (String.valueOf(action)) {
			case "deviceinfo":
				return RipServer.status(RipServer.SERVER_VALID_ACTION, deviceInfo(device));
			case "paperprofile":
				return RipServer.status(RipServer.SERVER_VALID_ACTION, paperProfile(device));
			case "devicestatus":
				JobPages.Queues jobs = state.jobs;
				return RipServer.status(RipServer.SERVER_VALID_ACTION, "[DeviceStatus]\nDeviceName=" + device.name
						+ "\nOnline=" + (device.online && jobs.isPrinterOn ? 1 : 0) + "\nJobInQue=" + jobs.queues.get(1).size()
						+ "\nGroupID=" + (!jobs.isPrinterOn ? OFF : jobs.processing(1) != null ? PRINTING : device.statusGroup)
						+ "\nItemID=" + device.statusItem + "\nExtraMsg=" + device.extraMsg + "\n");
			case "resetprinter":
				device.online = true;
				device.statusGroup = READY;
				device.statusItem = 0;
				device.extraMsg = "";
				return RipServer.status(RipServer.SERVER_VALID_ACTION);
			case "testpage":
			case "setenginecalibration":
				return print(device, true);
			case "testfont":
				return print(device, false);
			default:
				return RipServer.status(RipServer.SERVER_UNKNOWN);
		}
	}

	private static String print(Device device, boolean color) {
		if (!device.isReady()) {
			return RipServer.status(RipServer.SERVER_UNKNOWN);
		}
		device.count(1, color);
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}

	private static String deviceInfo(Device d) {
		StringBuilder ini = new StringBuilder("[FinisherInfo]\n");
		ini.append("FinisherMounted=").append(d.finisher ? 1 : 0).append("\nFS_115Mounted=").append(d.fs115 ? 1 : 0)
				.append("\nFS_215Mounted=").append(d.fs215 ? 1 : 0).append("\nFS_607Mounted=").append(d.fs607 ? 1 : 0)
				.append("\nSD_501Mounted=").append(d.sd501 ? 1 : 0).append("\nOptionUnitMounted=").append(d.optionUnit ? 1 : 0)
				.append("\nTU_109Mounted=").append(d.tu109 ? 1 : 0).append('\n');
		ini.append("[DeviceInfo]\nEngineType=").append(d.engineType).append("\nEngineVersion=").append(d.engineVersion)
				.append("\nTotalCounter=").append(d.totalCounter).append("\nFullColorCounter=").append(d.fullColorCounter)
				.append("\nMonoColorCounter=").append(d.monoColorCounter).append("\nBlackWhiteCounter=").append(d.blackWhiteCounter)
				.append("\nPreMaintenanceCounter=").append(d.preMaintenanceCounter).append("\nTrayNumber=").append(d.trays.size()).append('\n');
		for (int i = 0; i < d.trays.size(); i++) {
			Tray tray = d.trays.get(i);
			ini.append("[Number").append(i).append("]\nTrayID=").append(tray.id).append("\nTrayRemainderID=").append(tray.remainder)
					.append("\nMediaSizeID=").append(tray.paper.sizeId).append("\nmediaSizeX=").append(tray.paper.width)
					.append("\nmediaSizeY=").append(tray.paper.height).append("\nMediaTypeID=").append(tray.mediaType).append('\n');
		}
		return ini.toString();
	}

	private static String paperProfile(Device d) {
		StringBuilder ini = new StringBuilder("[PaperProfile]\nNumbers=").append(d.profiles.size()).append('\n');
		for (int i = 0; i < d.profiles.size(); i++) {
			Profile profile = d.profiles.get(i);
			profile.paper.write(ini, "PaperProfile" + i, true);
			ini.append("ID=").append(profile.id).append("\nName=").append(profile.name).append('\n');
		}
		ini.append("[TrayNumber]\nNumbers=").append(d.trays.size()).append("\n[TrayPriority]\n");
		for (int i = 0; i < d.trays.size(); i++) {
			ini.append(TRAY_NAMES[d.trays.get(i).id]).append('=').append(i + 1).append('\n');
		}
		for (Tray tray : d.trays) {
			tray.paper.write(ini, TRAY_NAMES[tray.id], false);
		}
		return ini.toString();
	}
}
