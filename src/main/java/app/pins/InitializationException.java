/*
 * Checked exception that the start methods of Board and PinUser may throw.
 */
package app.pins;

public class InitializationException extends Exception	{
	public InitializationException(String msg) {
		super(msg);
	}

	
}
