/*
 * Holds an ordered list of PinUser devices in which each id appears at most once, because addItem
 * first removes and closes any device with the same id and then appends the new one. Both
 * removeItem and clearItems call close on every device they drop, so the group ends the lifecycle
 * of its members. getItems returns the live list, not a copy.
 */
package app.pins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DeviceGroup {
	private String name = null;
	Map index = new HashMap();
	List items = new ArrayList();
	
	protected DeviceGroup() {}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void addItem(PinUser device) {
		removeItem(device.getId());
		items.add(device);
	}
	
	public void clearItems() {
		for(Iterator iI = items.iterator(); iI.hasNext();) {
			PinUser pu = (PinUser) iI.next();
			pu.close();
		}
		items.clear();
		
	}

	public List getItems() {
		return items;
	}
	
	public boolean removeItem(String id) {
		boolean removed = false;
		for(Iterator iI = items.iterator(); iI.hasNext();) {
			PinUser dev = (PinUser)iI.next();
			
			// Stops at the first match, since addItem keeps ids unique.
			if(dev.getId().equals(id)) {
				dev.close();
				iI.remove();
				removed = true;
				break;
			}
		}
		return removed;
	}
}
