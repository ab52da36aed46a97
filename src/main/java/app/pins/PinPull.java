/*
 * Lists pull settings OFF, PULL_DOWN and PULL_UP with codes 0 to 2. toString upper-cases the
 * label, so PULL_DOWN prints "DOWN".
 */
package app.pins;

import java.util.EnumSet;

public enum PinPull {

	OFF (0, "off"),
	PULL_DOWN (1, "down"),
	PULL_UP (2, "up");

	private final int _value;
	private final String _label;

	PinPull(int value, String label) {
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
	
	public static EnumSet getAll() {
		return EnumSet.allOf(PinPull.class);
	}
}
