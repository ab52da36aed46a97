/*
 * Lists pin directions, each with a numeric code and a lowercase label. toString upper-cases the
 * label, so OUT prints "OUT". fromValue finds a code by linear search and returns null for an
 * unknown code such as 2.
 */
package app.pins;

import java.util.EnumSet;

public enum PinDirection {

	IN(0, "in"),	
	OUT(1, "out");

	private final int _value;
	private final String _label;

	
	PinDirection(int value, String label) {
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
		return _label.toUpperCase();
	}
	
	public static PinDirection fromValue(int value) {
		PinDirection[] values = PinDirection.values();
		PinDirection ret = null;
		for(int i = 0; i < values.length; i++) {
			if(values[i].getValue() == value) {
				ret = values[i];
				break;
			}
		}
		return ret;
	}
	
	public static EnumSet getAll() {
		return EnumSet.allOf(PinDirection.class);
	}
}
