package controller;

/**
 * Told when an ECU is opened, reset or closed.
 */
public interface EcuListener {

	/**
	 * EcuEvents calls these on the caller's thread.
	 */
	void onOpen(EcuContext context);

	void onReset(EcuContext context);

	void onClose(EcuContext context);
}
