package util;

/**
 * Static string helpers.
 */
public class StringUtils {
	/**
	 * Replaces every occurrence of find in text.
	 */
	public static String replace(String text, String find, String replacement) {
		// Literal match, not a regular expression; an empty find inserts replacement between
		// characters.
		return text.replace(find, replacement);
	}
}
