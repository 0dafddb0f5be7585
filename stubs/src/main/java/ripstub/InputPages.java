package ripstub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The input manager's pages of the stand-in RIP server: getInputList.aspx (the inputs, hot folders
 * and virtual printers) and inputManager.aspx (add, edit, delete, enable). An input is kept in
 * ServerState.inputs as the keys of the [Input] INI text the console writes (InputObject.toString):
 * Name, Template, DirectMode, HoldMode, Owner (0 system, 1 user), SharePrinter, OverrideTPLSet,
 * HFOverrideTPLSet, Enable, Priority, AliasFolder (the hot folder's share name), AliasPrinter (the
 * printer's share name, "" when not shared), FileType, FinishType, ErrorType, ThirdPartyType,
 * OverTimeValue.
 *
 * getInputList.aspx?id= answers [InputList] Number; [TemplateList] Number, Template<i> (the server's
 * templates); [Number<i>] the keys of each input, flags as 0/1.
 *
 * inputManager.aspx?id=&action=&inputname=
 *   addinput&value=<[Input] INI>    a new user input; INPUT_NAME_EXIST (names are compared ignoring
 *                                   case), INPUT_FOLDER_EXIST, INPUT_PRINTER_EXIST.
 *   editinput&value=<[Input] INI>   the input's new settings (its name and owner stay); the same
 *                                   folder and printer checks; MODIFY_UNIT_FALIURE for an unknown name.
 *   deleteinput                     REMOVE_UNIT_FALIURE for an unknown name or a system input.
 *   startinput&value=<1|0>          enables or disables it; MODIFY_UNIT_FALIURE for an unknown name.
 * and answers status=4294967294 on success.
 */
public class InputPages {
	static final long INPUT_NAME_EXIST = 0xffff0101L;
	static final long INPUT_FOLDER_EXIST = 0xffff0102L;
	static final long INPUT_PRINTER_EXIST = 0xffff0103L;
	static final long REMOVE_UNIT_FALIURE = 0xffff010DL;
	static final long MODIFY_UNIT_FALIURE = 0xffff010EL;

	static void register(RipServer s) {
		s.register("getInputList.aspx", req -> list(s.state));
		s.register("inputManager.aspx", req -> manage(s.state, req));
	}

	/** The inputs the server starts with: the system's virtual printer "Print". */
	static List<Map<String, String>> systemInputs() {
		List<Map<String, String>> inputs = new ArrayList<>();
		inputs.add(parse("Name=Print\nTemplate=Standard\nDirectMode=0\nHoldMode=0\nOwner=0\nSharePrinter=1\n"
				+ "OverrideTPLSet=1\nHFOverrideTPLSet=0\nEnable=1\nPriority=3\nAliasFolder=PrintIn\nAliasPrinter=Print\n"
				+ "FileType=5\nFinishType=0\nErrorType=0\nThirdPartyType=0\nOverTimeValue=60\n"));
		return inputs;
	}

	/** The key=value lines of an INI text, flags written as true/false turned to 1/0. */
	private static Map<String, String> parse(String ini) {
		Map<String, String> input = new LinkedHashMap<>();
		for (String line : ini.split("\n")) {
			String[] pair = line.trim().split("=", 2);
			if (pair.length == 2) {
				input.put(pair[0], pair[1].equals("true") ? "1" : pair[1].equals("false") ? "0" : pair[1]);
			}
		}
		return input;
	}

	private static Object list(ServerState state) {
		StringBuilder ini = new StringBuilder("[InputList]\nNumber=" + state.inputs.size() + "\n[TemplateList]\nNumber=" + state.templates.size() + "\n");
		int i = 0;
		for (String template : state.templates.keySet()) {
			ini.append("Template").append(i++).append('=').append(template).append('\n');
		}
		for (i = 0; i < state.inputs.size(); i++) {
			ini.append("[Number").append(i).append("]\n");
			state.inputs.get(i).forEach((key, value) -> ini.append(key).append('=').append(value).append('\n'));
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	private static Map<String, String> find(ServerState state, String name) {
		for (Map<String, String> input : state.inputs) {
			if (input.get("Name").equalsIgnoreCase(name)) {
				return input;
			}
		}
		return null;
	}

	/** The status for a folder or printer share name that another input than {@code self} uses, or 0. */
	private static long shareClash(ServerState state, Map<String, String> input, Map<String, String> self) {
		for (Map<String, String> other : state.inputs) {
			if (other != self && other.get("AliasFolder").equals(input.get("AliasFolder"))) {
				return INPUT_FOLDER_EXIST;
			}
			if (other != self && "1".equals(input.get("SharePrinter")) && other.get("AliasPrinter").equals(input.get("AliasPrinter"))) {
				return INPUT_PRINTER_EXIST;
			}
		}
		return 0;
	}

	private static Object manage(ServerState state, Request req) {
		String action = req.param("action");
		String name = req.param("inputname");
		Map<String, String> input = find(state, name);
		if ("addinput".equals(action)) {
			Map<String, String> added = parse(req.param("value"));
			long clash = input != null ? INPUT_NAME_EXIST : shareClash(state, added, null);
			if (clash != 0) {
				return RipServer.status(clash);
			}
			added.put("Name", name);
			added.put("Owner", "1");
			state.inputs.add(added);
			state.log("Input", req.user.name + " added the input " + name, 0);
		} else if (input == null) {
			return RipServer.status("deleteinput".equals(action) ? REMOVE_UNIT_FALIURE : MODIFY_UNIT_FALIURE);
		} else if ("editinput".equals(action)) {
			Map<String, String> edited = parse(req.param("value"));
			long clash = shareClash(state, edited, input);
			if (clash != 0) {
				return RipServer.status(clash);
			}
			edited.put("Name", input.get("Name"));
			edited.put("Owner", input.get("Owner"));
			input.putAll(edited);
			state.log("Input", req.user.name + " changed the input " + name, 0);
		} else if ("deleteinput".equals(action)) {
			if ("0".equals(input.get("Owner"))) {
				return RipServer.status(REMOVE_UNIT_FALIURE);
			}
			state.inputs.remove(input);
			state.log("Input", req.user.name + " deleted the input " + name, 0);
		} else if ("startinput".equals(action)) {
			input.put("Enable", "1".equals(req.param("value")) ? "1" : "0");
			state.log("Input", req.user.name + (input.get("Enable").equals("1") ? " enabled" : " disabled") + " the input " + name, 0);
		} else {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}
}
