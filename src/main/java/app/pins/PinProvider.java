/*
 * Supplies a named set of pins and looks up a single pin by name.
 */
package app.pins;

import java.util.List;

public interface PinProvider {
	
	public String getName();
	
	public String getDescription();

	public List getPins();
	
	public Pin2 getPin(String name);
}
