package util;

/**
 * Static logger; each call prints one line with its level to standard error.
 */
public class Log {

	public static void debug(String msg) {
		log("DEBUG", msg);
	}

	public static void info(String msg) {
		log("INFO", msg);
	}

	public static void warn(String msg) {
		log("WARN", msg);
	}

	public static void error(String msg) {
		log("ERROR", msg);
	}

	private static void log(String level, String msg) {
		// Level and message are separated by one space; a null msg prints as "null".
		System.err.println(level + " " + msg);
	}
}
