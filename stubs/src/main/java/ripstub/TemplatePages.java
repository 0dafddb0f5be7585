package ripstub;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The template pages of the stand-in. A template is the INI text the console writes for it
 * (TemplateParam.saveCurrentInstance), kept with its owner and password in {@link ServerState#templates}.
 * The server starts with the system templates of {@link #SYSTEM_TEMPLATES}, each the default template
 * (template.ini beside this class) under its own name.
 *
 * getTemplateList.aspx: [TemplateList] Number; [Number<i>] Name, DeviceName, Resolution, PaperNameID, Owner
 *     (0 system, 1 user), Password; the device fields are read from the template's [DeviceParam] section.
 * templateManager.aspx?action=&tplname=:
 *     gettpl                        the template's INI text as value; STATUS_MODIFYTPL_WRONG_NAME for an unknown name.
 *     addtpl&password=&value=       a new user template; STATUS_ADDTPL_WRONG_NAME for an empty or taken name.
 *     edittpl&password=[&value=]    sets the password and, when value is sent, the INI text;
 *                                   STATUS_MODIFYTPL_WRONG_NAME for an unknown name.
 *     deletetpl                     STATUS_REMOVETPL_WRONG_NAME for an unknown name, STATUS_REMOVETPL_ONUSING while
 *                                   an input (ServerState.inputs) names it.
 * getTemplatePara.aspx?action=
 *     getfontlist                   one PostScript font name a line.
 *     getcurvenamelist              [Linearization], [DotGain], [CMYKProfile], [RGBProfile], [GrayProfile],
 *                                   [OutputProfile], [DeviceLinkProfile], each Number and Number<i>=name.
 *     getcurvedata&curvetype=&curvename=   curvetype 0: a linearization curve ([Linearization] AdjustMode,
 *                                   EnableSameValue; [Cyan] .. [Black] ControlNode (36 values in %), CurveData
 *                                   (256 values 0-255)); 1: a dot gain curve ([Dotgain] and [Cyan] .. [Gray] with
 *                                   CtrlNodeEnable as well). SERVER_INVALID_ACTION for an unknown name.
 */
public class TemplatePages {
	public static final long STATUS_ADDTPL_WRONG_NAME = 0xffff0181L;
	public static final long STATUS_REMOVETPL_WRONG_NAME = 0xffff0182L;
	public static final long STATUS_MODIFYTPL_WRONG_NAME = 0xffff0183L;
	public static final long STATUS_REMOVETPL_ONUSING = 0xffff0185L;

	public static final String[] SYSTEM_TEMPLATES = {"Standard", "Photo"};
	public static final String[] FONTS = {"Courier", "Courier-Bold", "Helvetica", "Helvetica-Bold", "Times-Roman", "Times-Bold"};
	/** Linearization curves, with the gamma each applies. The screen settings want "dot..." for round dots and
	 * "line..." for line screens. */
	static final Map<String, Double> LINEARIZATIONS = new LinkedHashMap<>();
	/** Dot gain curves, with their gamma. */
	static final Map<String, Double> DOT_GAINS = new LinkedHashMap<>();
	static final String[][] PROFILES = {
			{"CMYKProfile", "ISOcoated_v2.icc", "SWOP.icc"},
			{"RGBProfile", "sRGB.icc", "AdobeRGB1998.icc"},
			{"GrayProfile", "Gray_Gamma22.icc"},
			{"OutputProfile", "Printer_Plain.icc", "Printer_Coated.icc"},
			{"DeviceLinkProfile", "Standard_PmP.icc"}};
	/** The control points' input values in %, as the console's curve views place them. */
	static final int[] NODES = new int[36];

	static {
		LINEARIZATIONS.put("dot_standard", 1.0);
		LINEARIZATIONS.put("dot_light", 1.3);
		LINEARIZATIONS.put("line_standard", 0.9);
		DOT_GAINS.put("Standard", 1.0);
		DOT_GAINS.put("Newsprint", 0.8);
		for (int i = 0; i < 36; i++) {
			NODES[i] = i < 10 ? i + 1 : i < 26 ? (i - 7) * 5 : 90 + i - 25;
		}
	}

	/** A template kept by the server. */
	public static class Template {
		public String ini;
		public String password = "";
		/** 0 system, 1 user. */
		public final int owner;

		public Template(String ini, int owner) {
			this.ini = ini;
			this.owner = owner;
		}
	}

	public static void register(RipServer s) {
		s.register("getTemplateList.aspx", req -> list(s.state));
		s.register("templateManager.aspx", req -> manage(s.state, req));
		s.register("getTemplatePara.aspx", TemplatePages::para);
	}

	/** The system templates a new server starts with. */
	static Map<String, Template> systemTemplates() {
		Map<String, Template> templates = new LinkedHashMap<>();
		String ini;
		try (InputStream in = TemplatePages.class.getResourceAsStream("template.ini")) {
			ini = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		for (String name : SYSTEM_TEMPLATES) {
			templates.put(name, new Template(ini.replace("TemplateName=Standard", "TemplateName=" + name), 0));
		}
		return templates;
	}

	private static String list(ServerState state) {
		StringBuilder ini = new StringBuilder("[TemplateList]\nNumber=").append(state.templates.size()).append('\n');
		int i = 0;
		for (Map.Entry<String, Template> entry : state.templates.entrySet()) {
			Map<String, String> device = parse(entry.getValue().ini).getOrDefault("deviceparam", new HashMap<>());
			ini.append("[Number").append(i++).append("]\nName=").append(entry.getKey())
					.append("\nDeviceName=").append(device.getOrDefault("devicename", ""))
					.append("\nResolution=").append(device.getOrDefault("resname", ""))
					.append("\nPaperNameID=").append(device.getOrDefault("medianameid", "2"))
					.append("\nOwner=").append(entry.getValue().owner)
					.append("\nPassword=").append(entry.getValue().password).append('\n');
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	private static String manage(ServerState state, Request req) {
		String name = req.param("tplname");
		Template template = name == null ? null : state.templates.get(name);
		String action = String.valueOf(req.param("action"));
		switch (action) {
		case "gettpl":
			return template == null ? RipServer.status(STATUS_MODIFYTPL_WRONG_NAME)
					: RipServer.status(RipServer.SERVER_VALID_ACTION, template.ini);
		case "addtpl":
			if (name == null || name.trim().isEmpty() || template != null || req.param("value") == null) {
				return RipServer.status(STATUS_ADDTPL_WRONG_NAME);
			}
			template = new Template(req.param("value"), 1);
			template.password = req.params.getOrDefault("password", "");
			state.templates.put(name, template);
			state.log("Template", req.user.name + " added template " + name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		case "edittpl":
			if (template == null) {
				return RipServer.status(STATUS_MODIFYTPL_WRONG_NAME);
			}
			if (req.param("value") != null) {
				template.ini = req.param("value");
			}
			if (req.param("password") != null) {
				template.password = req.param("password");
			}
			state.log("Template", req.user.name + " changed template " + name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		case "deletetpl":
			if (template == null) {
				return RipServer.status(STATUS_REMOVETPL_WRONG_NAME);
			}
			if (state.inputs.stream().anyMatch(input -> name.equals(input.get("Template")))) {
				return RipServer.status(STATUS_REMOVETPL_ONUSING);
			}
			state.templates.remove(name);
			state.log("Template", req.user.name + " deleted template " + name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		default:
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
	}

	private static String para(Request req) {
		String action = String.valueOf(req.param("action"));
		StringBuilder value = new StringBuilder();
		if (action.equals("getfontlist")) {
			for (String font : FONTS) {
				value.append(font).append('\n');
			}
		} else if (action.equals("getcurvenamelist")) {
			nameList(value, "Linearization", LINEARIZATIONS.keySet().toArray(new String[0]), 0);
			nameList(value, "DotGain", DOT_GAINS.keySet().toArray(new String[0]), 0);
			for (String[] profiles : PROFILES) {
				nameList(value, profiles[0], profiles, 1);
			}
		} else if (action.equals("getcurvedata") && "0".equals(req.param("curvetype"))
				&& LINEARIZATIONS.containsKey(req.param("curvename"))) {
			value.append("[Linearization]\nAdjustMode=0\nEnableSameValue=1\n");
			curves(value, new String[] {"Cyan", "Magenta", "Yellow", "Black"}, LINEARIZATIONS.get(req.param("curvename")), false);
		} else if (action.equals("getcurvedata") && "1".equals(req.param("curvetype"))
				&& DOT_GAINS.containsKey(req.param("curvename"))) {
			value.append("[Dotgain]\nCMYKAdjustMode=0\nRGBAdjustMode=0\nGrayAdjustMode=0\nEnableSameValue=1\n"
					+ "CMYKEnableSameValue=1\nRGBEnableSameValue=1\nGrayEnableSameValue=1\n");
			curves(value, new String[] {"Cyan", "Magenta", "Yellow", "Black", "Red", "Green", "Blue", "Gray"},
					DOT_GAINS.get(req.param("curvename")), true);
		} else {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, value.toString());
	}

	private static void nameList(StringBuilder value, String section, String[] names, int first) {
		value.append('[').append(section).append("]\nNumber=").append(names.length - first).append('\n');
		for (int i = first; i < names.length; i++) {
			value.append("Number").append(i - first).append('=').append(names[i]).append('\n');
		}
	}

	/** One section per separation: out = in^gamma, as control points in % and as 256 curve values. */
	private static void curves(StringBuilder value, String[] separations, double gamma, boolean withEnable) {
		for (String separation : separations) {
			value.append('[').append(separation).append("]\nControlNode=");
			for (int i = 0; i < 36; i++) {
				value.append(i > 0 ? " " : "").append((float) (100 * Math.pow(NODES[i] / 100.0, gamma)));
			}
			if (withEnable) {
				value.append("\nCtrlNodeEnable=").append("1 ".repeat(35)).append('1');
			}
			value.append("\nCurveData=");
			for (int i = 0; i < 256; i++) {
				value.append(i > 0 ? " " : "").append((float) (255 * Math.pow(i / 255.0, gamma)));
			}
			value.append('\n');
		}
	}

	/** The INI text as section -> key -> value, with section and key names in lower case. */
	static Map<String, Map<String, String>> parse(String ini) {
		Map<String, Map<String, String>> sections = new HashMap<>();
		Map<String, String> section = new HashMap<>();
		for (String line : ini.split("\r?\n")) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				section = sections.computeIfAbsent(line.substring(1, line.length() - 1).toLowerCase(), k -> new HashMap<>());
			} else if (line.indexOf('=') > 0) {
				section.put(line.substring(0, line.indexOf('=')).trim().toLowerCase(), line.substring(line.indexOf('=') + 1).trim());
			}
		}
		return sections;
	}
}
