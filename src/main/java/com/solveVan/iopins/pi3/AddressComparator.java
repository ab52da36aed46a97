/*
 * Orders pi4j pins by ascending address; PinUtils keeps one instance for sorting pin lists in
 * place.
 */
package com.solveVan.iopins.pi3;

import com.pi4j.io.gpio.Pin;

import java.util.Comparator;

final class AddressComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return compareByAddress((Pin) a, (Pin) b);
	}
	
	public int compareByAddress(Pin a, Pin b) {
		return a.getAddress() - b.getAddress();
	}

}
