package ripstub;

/**
 * One server page of the stand-in, registered with {@link RipServer#register}. It returns the reply
 * body: a String is sent as UTF-8 text (usually built with {@link RipServer#status}), a byte[] as is.
 */
@FunctionalInterface
public interface Page {
	Object handle(Request req) throws Exception;
}
