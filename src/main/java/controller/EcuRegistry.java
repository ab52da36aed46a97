/*
 * Keeps one EcuContext per signature in a single, lazily created instance. Each data write goes
 * first to the matching context, then to every DataListener in the order the listeners were added.
 */
package controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The known ECUs keyed by signature; data from an ECU comes in through setData.
 */
public class EcuRegistry {
	private static EcuRegistry instance = null;

	/**
	 * A context with a signature already present replaces the earlier one.
	 */
	private final Map ecus = new HashMap();
	private final List dataListeners = new ArrayList();

	private EcuRegistry() {}

	public static EcuRegistry getInstance() {
		if (instance == null) {
			instance = new EcuRegistry();
		}
		return instance;
	}

	public void addEcu(EcuContext context) {
		ecus.put(context.getSignature(), context);
	}

	public String[] getNames() {
		return (String[]) ecus.keySet().toArray(new String[]{});
	}

	public EcuContext getEcu(String signature) {
		return (EcuContext) ecus.get(signature);
	}

	public void addDataListener(DataListener listener) {
		dataListeners.add(listener);
	}

	/**
	 * Writes into the ECU's context, then tells every DataListener.
	 */
	public void setData(String signature, int pageIdentifier, int offset, int[] data) {
		// Needs a context registered under this signature, since getEcu gives null otherwise. The
		// context is written before any listener is called, so listeners see the new values.
		getEcu(signature).setData(pageIdentifier, offset, data);
		for (Iterator iI = dataListeners.iterator(); iI.hasNext();) {
			((DataListener) iI.next()).onData(signature, pageIdentifier, offset, data);
		}
	}
}
