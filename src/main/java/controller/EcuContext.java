package controller;

import expression.ConditionException;

import java.util.HashMap;
import java.util.Map;

/**
 * One ECU's page memory and the named values read from it.
 */
public class EcuContext {
	private final String signature;
	private final EcuEvents events = new EcuEvents();
	/** Constant name to its {pageIdentifier, offset}. **/
	private final Map constants = new HashMap();
	/** Page identifier to the page's values. **/
	private final Map pages = new HashMap();

	public EcuContext(String signature) {
		this.signature = signature;
	}

	public String getSignature() {
		return signature;
	}

	public EcuEvents getEvents() {
		return events;
	}

	public void addConstant(String name, int pageIdentifier, int offset) {
		// A second constant with the same name replaces the first location.
		constants.put(name, new int[] { pageIdentifier, offset });
	}

	/**
	 * Copies data into the page at offset, growing the page as needed.
	 */
	public synchronized void setData(int pageIdentifier, int offset, int[] data) {
		int[] page = (int[]) pages.get(pageIdentifier);
		// Writing 2 values at offset 4 into a 3-long page grows it to 6; index 3 stays 0. Pages
		// never shrink.
		if (page == null || page.length < offset + data.length) {
			int[] grown = new int[offset + data.length];
			if (page != null) {
				System.arraycopy(page, 0, grown, 0, page.length);
			}
			page = grown;
			pages.put(pageIdentifier, page);
		}
		// The values are copied, so the caller may reuse data afterwards.
		System.arraycopy(data, 0, page, offset, data.length);
	}

	/**
	 * Gives 0 where nothing was written yet.
	 */
	public synchronized int getValue(String name) throws ConditionException {
		int[] location = (int[]) constants.get(name);
		if (location == null) {
			// An unknown name is an error, while a known but unwritten one gives 0.
			throw new ConditionException("No constant named " + name + " in " + signature);
		}
		int[] page = (int[]) pages.get(location[0]);
		// So an unwritten value and a written 0 read the same.
		return (page == null || page.length <= location[1]) ? 0 : page[location[1]];
	}
}
