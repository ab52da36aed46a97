/*
 * Static helpers that sort pins with one shared PinComparator and test a single pin against a
 * filter.
 */
package app.pins;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PinUtils {

	private static Comparator comparator = new PinComparator();
	
	public static List sortPins(List pins) {
		
		// Sorts the passed list in place and returns that same list.
		Collections.sort(pins, comparator);
		return pins;				
	}
	
	public static boolean matches (Pin2 p, PinFilter pf) {
		return pf.accept(p);
	}
}
