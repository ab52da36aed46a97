/*
 * Represents a binary pin level, LOW (0) or HIGH (1), with helpers that convert from a code or a
 * boolean and that invert a level.
 */
package app.pins;

import java.util.EnumSet;

public enum PinState {

	LOW (0, "LOW"),
	HIGH (1, "HIGH");

	private final int _value;
	private final String _label;

	PinState(int value, String label) {
		this._value = value;
		this._label = label;
	}
	
	public boolean isHigh() {
		boolean ret = false;
		if (this == HIGH) {
			ret = true;
		}
		return ret;
	}
	
	public boolean isLow() {
		boolean ret = false;
		if (this == LOW) {
			ret = true;
		}
		return ret;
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
	
	/**
	 * Linear search; any code other than 0 or 1 returns null.
	 */
	public static PinState fromValue(int value) {
		PinState[] values = PinState.values();
		PinState ret = null;
		for(int i = 0; i < values.length; i++) {
			if(values[i].getValue() == value) {
				ret = values[i];
				break;
			}
		}
		return ret;
	}

	/**
	 * Any value that is not HIGH becomes HIGH, including null, so invert(null) returns HIGH.
	 */
	public static PinState invert(PinState state) {		
		return (state == HIGH) ? LOW : HIGH;
	}
	
	public static PinState fromBoolean(boolean onOff) {
		return onOff ? HIGH : LOW;
	}
	
	public static PinState[] getValues() {
		return PinState.values();
	}
	
	/**
	 * EnumSet iterates in declaration order, so the set yields LOW before HIGH regardless of the
	 * argument order.
	 */
	public static EnumSet getAll() {
		return EnumSet.of(HIGH, LOW);
	}
}
