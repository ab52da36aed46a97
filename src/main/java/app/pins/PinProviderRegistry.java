/*
 * Singleton map from driver type to PinProvider. It lists the registered types and providers,
 * resolves pins by type and name, and collects pins across all providers through an optional
 * filter. getPins and getPin throw PinException for an unregistered type, while getDriverName
 * falls back to PinDefaults.UNASSIGNED.
 */
package app.pins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PinProviderRegistry {

	private static PinProviderRegistry instance = null;
	
	private final Map providers = new HashMap();
	
	private PinProviderRegistry() {}
	
	public static PinProviderRegistry getInstance() {
		
		if (instance == null) {
			instance = new PinProviderRegistry();
		}
		
		return instance;
	}
	
	public void addProvider(String type, PinProvider pinProvider) {
		providers.put(type, pinProvider);
	}
	
	public List getDriverTypes() {
		// Copies the keys into a new list, so callers can change it without affecting the
		// registry; the order follows HashMap iteration.
		List types = new ArrayList();
		types.addAll(providers.keySet());
		
		return types;
	}
	
	public List getProviders() {
		List providerList = new ArrayList();
		providerList.addAll(providers.values());
		
		return providerList;
	}
	
	protected List getPins(String type) throws PinException {		
		
		PinProvider provider = (PinProvider) providers.get(type);
		
		if(provider == null) {
			throw new PinException("No Pin Provider set for driver type " + type);
		}
		return provider.getPins();
	}


	protected Pin2 getPin(String type, String name) throws PinException {		
		PinProvider provider = (PinProvider) providers.get(type);
		
		if(provider == null) {
			throw new PinException("No Pin Provider set for driver type " + type);
		}
		return provider.getPin(name);
	}

	public String getDriverName(String rigId) {
		String driverName = PinDefaults.UNASSIGNED;
		// The rig id is used as the driver-type key here, the same way PinManager.allocatePin
		// passes rigId into getPin.
		PinProvider provider = (PinProvider) providers.get(rigId);
		if(provider != null) {
			driverName = provider.getName();
		}
		return driverName;
	}
	
	public Iterable getFilteredPins(PinFilter pf) {
		List pins = new ArrayList();
		for(Iterator pvI = providers.values().iterator(); pvI.hasNext();) {
			PinProvider pp = (PinProvider)pvI.next();
			for(Iterator piI = pp.getPins().iterator(); piI.hasNext();) {
				Pin2 p = (Pin2) piI.next();
				// A null filter accepts every pin. Otherwise pins the filter rejects are skipped,
				// and the results are collected provider by provider in HashMap order.
				if(pf != null  && !pf.accept(p)) {
					continue;
				} else {
					pins.add(p);
				}
			}
		}
		return pins;
	}
}
