/*
 * Describes something that occupies pins: an id and an index, a check whether it can use a pin at
 * position i, a start and close lifecycle, named properties, and an enabled flag.
 */
package app.pins;

public interface PinUser {
	public String getId();
	
	int getIndex();
	
	public boolean supports(Pin2 pin, int i);

	public void start() throws InitializationException;
	public void close();
	
	public void setProperty(String propertyName, Object val) throws PropertyException;
	public Object getProperty(String propertyName) throws PropertyException;

	public String getDescription();
	
	public boolean isEnabled();
}
