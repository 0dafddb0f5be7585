package ripstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * A plain stand-in for the RIP server that the console drives. The real server renders print jobs and
 * drives printers; it is not rebuilt. This program answers the pages the console calls
 * ({@code http://<host>:<port>/fpsWebServer/<page>.aspx?...}) from state it keeps in memory
 * ({@link ServerState}), so that what the console sends changes what it reads back.
 *
 * Start: {@code java -cp stubs/target/classes ripstub.RipServer <port>}; the console logs in to
 * {@code localhost:<port>}.
 *
 * Replies: {@code status=<decimal>} for a command (no trailing newline), {@code status=<decimal>&value=<INI text>}
 * for data; {@link #SERVER_VALID_ACTION} is success. Unknown pages answer HTTP 404. A request whose
 * {@code id} is not a live session gets {@code status=}{@link #SERVER_INVALID_ACTION}, except on the
 * pages registered with {@link #registerOpen}.
 */
public class RipServer {
	public static final long SERVER_UNKNOWN = 0xffffffffL;
	public static final long SERVER_VALID_ACTION = 0xfffffffeL;
	public static final long SERVER_INVALID_ACTION = 0xfffffffdL;
	public static final long LOGIN_OK = 0xffff0001L;
	public static final long INVALID_USER = 0xffff0002L;
	public static final long INVALID_PASSWRD = 0xffff0003L;

	private static final String PAGE_ROOT = "/fpsWebServer/";

	public final ServerState state = new ServerState();
	private final HttpServer http;
	private final Map<String, Page> pages = new HashMap<>();
	private final Set<String> openPages = new HashSet<>();
	private final Map<String, Function<String, Object>> fileTrees = new HashMap<>();

	private RipServer(HttpServer http) {
		this.http = http;
		// The pages of every area, one line each:
		registerOpen("login.aspx", this::login);
		register("logout.aspx", this::logout);
		register("getServerInfo.aspx", this::serverInfo);
		ToolsPages.register(this);
		ArchivePages.register(this);
		PrinterPages.register(this);
		DiskPages.register(this);
		UserPages.register(this);
		InputPages.register(this);
		JobPages.register(this);
		PreviewPages.register(this);
		TemplatePages.register(this);
		http.createContext("/", this::dispatch);
	}

	public static void main(String[] args) throws IOException {
		RipServer server = start(Integer.parseInt(args[0]));
		System.out.println("RIP stand-in listening on localhost:" + server.getPort());
	}

	/** Starts a server on this machine; port 0 takes a free port. */
	public static RipServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		RipServer server = new RipServer(http);
		http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Registers a page, named as it follows /fpsWebServer/ (e.g. "login.aspx"), for live sessions only. */
	public void register(String page, Page handler) {
		pages.put(page, handler);
	}

	/** Registers a page that answers without a live session. */
	public void registerOpen(String page, Page handler) {
		register(page, handler);
		openPages.add(page);
	}

	/** Serves the files under /<dir>/ (e.g. preview images) without a session: the handler gets the path after it and returns the bytes, or null for 404. */
	public void registerFiles(String dir, Function<String, Object> handler) {
		fileTrees.put(dir, handler);
	}

	public static String status(long code) {
		return "status=" + code;
	}

	public static String status(long code, String ini) {
		return "status=" + code + "&value=" + ini;
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		int code = 200;
		Object reply = "";
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			String name = path.startsWith(PAGE_ROOT) ? path.substring(PAGE_ROOT.length()) : "";
			Page page = pages.get(name);
			int slash = path.indexOf('/', 1);
			Function<String, Object> files = slash < 0 ? null : fileTrees.get(path.substring(1, slash));
			if (page != null) {
				synchronized (state) {
					Request req = new Request(exchange.getRequestURI().getRawQuery(), body, state);
					reply = req.user == null && !openPages.contains(name) ? status(SERVER_INVALID_ACTION) : page.handle(req);
				}
			} else if (files != null) {
				synchronized (state) {
					reply = files.apply(path.substring(slash + 1));
				}
				if (reply == null) {
					code = 404;
					reply = "";
				}
			} else if (path.equals("/")) {	// the keep-alive
				synchronized (state) {
					state.keepAlives++;
				}
			} else {
				code = 404;
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			reply = status(SERVER_UNKNOWN);
		}
		byte[] bytes = reply instanceof byte[] ? (byte[]) reply : reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/*
	 * login.aspx?username=&password=&ipaddress= (the console's login reads exactly this):
	 *   unknown user:   status=4294901762 (INVALID_USER)
	 *   wrong password: status=4294901763 (INVALID_PASSWRD)
	 *   success:        status=4294901761&value=[Login]\nCombineID=<long>\nUserID=<long>\nAccessToken=<long>\nGroupID=<1|2|3>\n
	 * (LOGIN_OK). CombineID is the session, sent back as id= on every other page. AccessToken is the
	 * user's group level, sent back as groupid= by the user manager so the server knows the caller's rights.
	 */
	private Object login(Request req) {
		String name = req.param("username");
		ServerState.User user = state.findUser(name);
		if (user == null) {
			state.log("Login", "Unknown user " + name + " from " + req.param("ipaddress"), 1);
			return status(INVALID_USER);
		}
		if (!user.password.equals(req.param("password"))) {
			state.log("Login", user.name + " gave a wrong password from " + req.param("ipaddress"), 1);
			return status(INVALID_PASSWRD);
		}
		long combineId = state.newId();
		state.sessions.put(combineId, user);
		state.log("Login", user.name + " logged in from " + req.param("ipaddress"), 0);
		return status(LOGIN_OK, "[Login]\nCombineID=" + combineId + "\nUserID=" + user.id
				+ "\nAccessToken=" + user.group + "\nGroupID=" + user.group + "\n");
	}

	private Object logout(Request req) {
		state.sessions.remove(req.id);
		state.log("Login", req.user.name + " logged out", 0);
		return status(SERVER_VALID_ACTION);
	}

	private Object serverInfo(Request req) {
		StringBuilder ini = new StringBuilder("[ServerInfo]\n");
		state.serverInfo.forEach((key, value) -> ini.append(key).append('=').append(value).append('\n'));
		return status(SERVER_VALID_ACTION, ini.toString());
	}
}
