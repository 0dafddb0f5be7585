package ripstub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** A request to a page of the stand-in RIP server: its query parameters (URL-decoded as UTF-8), its raw body and its session. */
public class Request {
	public final Map<String, String> params = new HashMap<>();
	public final byte[] body;
	/** The combine id sent as {@code id=}, or -1. */
	public final long id;
	/** The user of the live session {@link #id}, or null when there is none. */
	public final ServerState.User user;

	Request(String rawQuery, byte[] body, ServerState state) {
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		this.body = body;
		long sessionId = -1;
		try {
			sessionId = Long.parseLong(param("id"));
		} catch (NumberFormatException e) {
			// no id, or not a number: no session
		}
		this.id = sessionId;
		this.user = state.sessions.get(sessionId);
	}

	/** The parameter's value, or null when it is not sent. */
	public String param(String name) {
		return params.get(name);
	}
}
