package controller;

/**
 * Told when data from an ECU is written into one of its pages.
 */
public interface DataListener {

	/**
	 * Called after the values are stored, on the thread that called setData.
	 */
	void onData(String signature, int pageIdentifier, int offset, int[] data);
}
