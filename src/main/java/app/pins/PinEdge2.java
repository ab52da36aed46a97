/*
 * Lists edge settings NONE, BOTH, RISING and FALLING with codes 0 to 3, and toString returns the
 * lowercase label unchanged. fromValue scans the constants for a matching code and returns null
 * when none matches, for example 4.
 */
package app.pins;

import java.util.EnumSet;

public enum PinEdge2 {
	
	NONE(0, "none"),
	BOTH(1, "both"),
	RISING(2, "rising"),
	FALLING(3, "falling");

	private final int _value;
	private final String _label;

	PinEdge2(int value, String label) {
		this._value = value;
		this._label = label;
	}
	
	public int getValue() {
		return _value;
	}
	
	public String getLabel() {
		return _label;
	}
	
	public String toString() {
		return _label;
	}
	
	public static PinEdge2 fromValue(int value) {
		PinEdge2[] values = PinEdge2.values();
		PinEdge2 ret = null;
		for(int i = 0; i < values.length; i++) {
			if(values[i].getValue() == value) {
				ret = values[i];
				break;
			}
		}
		return ret;
	}
	
	public static EnumSet getAll() {
		return EnumSet.allOf(PinEdge2.class);
	}
}
