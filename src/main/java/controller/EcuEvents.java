package controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The EcuListeners of one ECU. A listener added twice is told once.
 */
public class EcuEvents {
	private final List listeners = new ArrayList();

	public void addListener(EcuListener listener) {
		// Duplicates are found with equals.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(EcuListener listener) {
		// Removing a listener that is not held does nothing.
		listeners.remove(listener);
	}

	public void fireOpen(EcuContext context) {
		// Told from a copy too, so a listener may add or remove listeners while it is told.
		for (Iterator iI = new ArrayList(listeners).iterator(); iI.hasNext();) {
			((EcuListener) iI.next()).onOpen(context);
		}
	}

	public void fireClose(EcuContext context) {
		// Told from a copy, so a listener may remove itself while it is told.
		for (Iterator iI = new ArrayList(listeners).iterator(); iI.hasNext();) {
			((EcuListener) iI.next()).onClose(context);
		}
	}
}
