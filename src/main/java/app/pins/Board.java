/*
 * Declares what a board offers: an id and name, its pins and controllers, availability and running
 * state, and a start/stop lifecycle where start can fail with InitializationException.
 */
package app.pins;

import java.util.List;

public interface Board {
	
	public PinUser getController();
	
	public  String getId();
	
	public Pin2[] getPins();

	public abstract boolean isAvailable();

	public abstract boolean isRunning();

	public abstract List getControllers();

	public abstract List getPinUsers();

	public abstract void start() throws InitializationException;

	public abstract void stop();

	public abstract PinUser getControllerByName(String name);

	public abstract String getName();
}
