/*
 * Checked exception thrown when a pin cannot be allocated or resolved.
 */
package app.pins;

public class PinException extends Exception {
	public PinException(String msg) {
		super(msg);
	}
	
}
