package app.pins;

/**
 * Checked error for a property that a PinUser cannot get or set.
 */
public class PropertyException extends Exception {
	/**
	 * Example's Device throws it for every property name.
	 */
	public PropertyException(String msg) {
		super(msg);
	}
	
}
