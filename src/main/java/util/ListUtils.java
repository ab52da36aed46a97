package util;

import java.util.Collections;
import java.util.List;

/**
 * Static list helpers.
 */
public class ListUtils {
	/**
	 * Sorts the given list in place, in natural order.
	 */
	public static void sort(List list) {
		// Stable; elements must be mutually Comparable, else ClassCastException.
		Collections.sort(list);
	}
}
