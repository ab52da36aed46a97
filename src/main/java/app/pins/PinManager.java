/*
 * Singleton that records, for each rig id, which PinUser holds each pin name and which PinProvider
 * was added for that rig. allocatePin checks the allocation table, resolves the pin through
 * PinProviderRegistry, and only then records the owner; releasePin drops that record. The per-rig
 * tables are created lazily on first access.
 */
package app.pins;

import util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PinManager {

	private static PinManager instance = null;
	
	private final Map providers = new HashMap();

	/**
	 * Maps rig id to a map of pin id to owning user; allocatePin ensures each pin id appears at
	 * most once per rig.
	 */
	private final Map<String, Map<String, PinUser>> allocations = new HashMap<String, Map<String, PinUser>>();
	
	private PinManager() {}
	
	public static PinManager getInstance() {
		
		if (instance == null) {
			instance = new PinManager();
		}
		
		return instance;
	}

	private final Map pinMaps = new HashMap();

	/**
	 * Holds one list per rig for getPinList; each call for the same rig returns the same list
	 * object, so changes callers make to it are kept.
	 */
	private final Map pinLists = new HashMap();

	private Map getOrCreatePinMap(String rigId) {
		Map pinMap = (Map) pinMaps.get(rigId);
		if (pinMap == null) {
			pinMap = new HashMap();
			pinMaps.put(rigId, pinMap);
		}
		return pinMap;
	}
	private Map<String, PinUser> getOrCreateAllocations(String rigId) {
		Map pinMap = allocations.get(rigId);
		if (pinMap == null) {
			pinMap = new HashMap<String, PinUser>();
			allocations.put(rigId, pinMap);
		}
		return pinMap;
	}
	public Pin2 allocatePin(String rigId, String pinId, PinUser user) throws PinException {
		// Rejects a second allocation before looking up the pin. For example, allocating P1 on rig
		// A twice throws with the first user's description, while P1 on rig B is tracked
		// separately.
		if (getOrCreateAllocations(rigId).containsKey(pinId)) {
			PinUser pu = getOrCreateAllocations(rigId).get(pinId);
			throw new PinException("Pin: " + pinId + ", cannot assign to " + user.getDescription() + ", already in use by: " + pu.getDescription());
		}
		// The pin is resolved in PinProviderRegistry, with rigId used as the driver type, not
		// through this class's own providers map.
		Pin2 pin = PinProviderRegistry.getInstance().getPin(rigId,pinId);
		if (pin == null) {
			throw new PinException("Pin: " + pinId + " is not a valid name, cannot assign to " + user.getDescription());
		}
		Log.debug(pinId + " allocated to " + user.getDescription());
		// The owner is recorded only after the pin resolves, so an invalid name leaves no
		// allocation behind.
		getOrCreateAllocations(rigId).put(pinId, user);
		return pin;
	}
	
	public boolean releasePin(String rigId,String pinId) {
		// Release only removes the table entry and does not close the user; a pin that was never
		// allocated returns false.
		PinUser user = getOrCreateAllocations(rigId).get(pinId);
		if (user != null) {
			Log.debug("Realeasing Pin " + pinId + " from: " + user.getDescription());
			getOrCreateAllocations(rigId).remove(pinId);
			return true;
		} else {
			Log.debug("Attempt to release " + pinId + ", but it was not allocated.");
			return false;
		}
	}
	
	public List getPinList(String rigId) {
		List ret = (List) pinLists.get(rigId);
		if (ret == null) {
			ret = new ArrayList();
			pinLists.put(rigId, ret);
		}
		return ret;
	}
	
	public void addProvider(String rigId, PinProvider pinProvider) {
		// Each rig has one provider; adding another for the same rig replaces the previous one.
		providers.put(rigId, pinProvider);
	}
	
	/**
	 * Returns the providers map's own key set, not a copy.
	 */
	public Set getConnectorIds() {
		return providers.keySet();
	}

	public boolean hasProvider(String rigId) {
		return providers.containsKey(rigId);
	}
	
	protected List getPins(String rigId) throws PinException {		
		
		PinProvider provider = (PinProvider) providers.get(rigId);
		
		if(provider == null) {
			throw new PinException("No Pin Provider set for connectorId " + rigId);
		}
		return provider.getPins();
	}

	Pin2 getPin(String rigId, String name) throws PinException {		
		PinProvider provider = (PinProvider) providers.get(rigId);
		
		if(provider == null) {
			throw new PinException("No Pin Provider set for connectorId " + rigId);
		}
		return provider.getPin(name);
	}

}
