package app.pins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helper that builds lists of Pins.
 */
public class PinLists {
	/**
	 * Declared but not used by emptyPinList.
	 */
	static final HashMap cache = new HashMap();
	/**
	 * The code argument is ignored; each call returns a new, modifiable empty list.
	 */
	public static List emptyPinList(String code) {
		return new ArrayList();
	}

}
