package ripstub;

/**
 * The user manager's pages of the stand-in RIP server: getUserlist.aspx (the users by group) and
 * userManage.aspx (add, edit, delete). They work on ServerState.users, the list login checks.
 *
 * getUserlist.aspx?id= answers [Administraotrs] (spelled as the console reads it), [Operators] and
 * [Guests], each with Number=n and Number<i>=<name>;<password>.
 *
 * userManage.aspx?id=&action=
 *   adduser&groupid=<1|2|3>&username=&password=
 *   edit_user&groupid=<the caller's level>&username=<old name>&newname=&newpassword=&newgroup=<1|2|3>
 *   deleteuser&groupid=<the caller's level>&username=
 * answers status=4294967294, or USER_NAME_EXIST, USER_NAME_NOTEXIST, DELETE_USER_FAILUE (a built-in
 * user) or PARA_ERROR (a name or password not of [A-Za-z0-9_], a group not 1-3).
 */
public class UserPages {
	static final long USER_NAME_EXIST = 0xffff0083L;
	static final long USER_NAME_NOTEXIST = 0xffff0085L;
	static final long MODIFY_USER_FAILUE = 0xffff0086L;
	static final long DELETE_USER_FAILUE = 0xffff0087L;
	static final long PARA_ERROR = 0xffff0088L;
	private static final String[] SECTIONS = { "Administraotrs", "Operators", "Guests" };
	private static final String NAME = "[A-Za-z0-9_]{1,19}";
	private static final String PASSWORD = "[A-Za-z0-9_]{0,19}";

	static void register(RipServer s) {
		s.register("getUserlist.aspx", req -> list(s.state));
		s.register("userManage.aspx", req -> manage(s.state, req));
	}

	private static Object list(ServerState state) {
		StringBuilder ini = new StringBuilder();
		for (int group = 1; group <= SECTIONS.length; group++) {
			StringBuilder names = new StringBuilder();
			int n = 0;
			for (ServerState.User user : state.users) {
				if (user.group == group) {
					names.append("Number").append(n++).append('=').append(user.name).append(';').append(user.password).append('\n');
				}
			}
			ini.append('[').append(SECTIONS[group - 1]).append("]\nNumber=").append(n).append('\n').append(names);
		}
		return RipServer.status(RipServer.SERVER_VALID_ACTION, ini.toString());
	}

	private static boolean isBuiltIn(ServerState.User user) {
		return user.name.equals("Administrator") || user.name.equals("Operator") || user.name.equals("Guest");
	}

	private static Object manage(ServerState state, Request req) {
		String action = req.param("action");
		String name = req.param("username");
		ServerState.User user = state.findUser(name);
		if ("adduser".equals(action)) {
			int group = Integer.parseInt(req.param("groupid"));
			if (!name.matches(NAME) || !req.param("password").matches(PASSWORD) || group < 1 || group > 3) {
				return RipServer.status(PARA_ERROR);
			}
			if (user != null) {
				return RipServer.status(USER_NAME_EXIST);
			}
			state.users.add(new ServerState.User(state.newId(), name, req.param("password"), group));
			state.log("User", req.user.name + " added the user " + name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		if (!"edit_user".equals(action) && !"deleteuser".equals(action)) {
			return RipServer.status(RipServer.SERVER_INVALID_ACTION);
		}
		if (user == null) {
			return RipServer.status(USER_NAME_NOTEXIST);
		}
		if ("deleteuser".equals(action)) {
			if (isBuiltIn(user)) {
				return RipServer.status(DELETE_USER_FAILUE);
			}
			state.users.remove(user);
			state.sessions.values().removeIf(u -> u == user);
			state.log("User", req.user.name + " deleted the user " + name, 0);
			return RipServer.status(RipServer.SERVER_VALID_ACTION);
		}
		String newName = req.param("newname");
		int newGroup = Integer.parseInt(req.param("newgroup"));
		if (!newName.matches(NAME) || !req.param("newpassword").matches(PASSWORD) || newGroup < 1 || newGroup > 3) {
			return RipServer.status(PARA_ERROR);
		}
		if (!newName.equals(name) && state.findUser(newName) != null) {
			return RipServer.status(USER_NAME_EXIST);
		}
		if (isBuiltIn(user) && (!newName.equals(name) || newGroup != user.group)) {
			return RipServer.status(MODIFY_USER_FAILUE);
		}
		user.name = newName;
		user.password = req.param("newpassword");
		user.group = newGroup;
		state.log("User", req.user.name + " changed the user " + name, 0);
		return RipServer.status(RipServer.SERVER_VALID_ACTION);
	}
}
