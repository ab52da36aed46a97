/*
 * Orders pi4j pins by the integer after the first space in each name, so "GPIO 17" sorts as 17.
 */
package com.solveVan.iopins.pi3;

import com.pi4j.io.gpio.Pin;

import java.util.Comparator;

final class NameComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return compareByName((Pin) a, (Pin) b);
	}
	
	public int compareByName(Pin a, Pin b) {
		return Integer.parseInt(a.getName().substring(a.getName().indexOf(" ") + 1))
				- Integer.parseInt(b.getName().substring(b.getName().indexOf(" ") + 1));
	}

}
