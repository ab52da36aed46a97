/*
 * Exercises the pin registries and helpers: provider registration and filtering, exclusive
 * allocation, sorted board ids, DeviceGroup replacement and closing, PinState conversions and
 * sorting by header position. PinProviderRegistry, PinManager and BoardRegistry are shared
 * instances, so these tests use their own driver type names and release what they allocate.
 */
package app.pins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solveVan.iopins.pi3.GpioPinInfo;
import com.solveVan.iopins.pi3.RaspiPinProvider;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class PinsTest {

	/** PinUser ids, with a trailing "#" each time one is closed. **/
	private final List closed = new ArrayList();

	/**
	 * Builds a PinUser with a dynamic proxy: getId and getDescription return id, and close records
	 * id plus "#". Every other method returns null, so calling one that returns a primitive, such
	 * as isEnabled, would throw NullPointerException.
	 */
	private PinUser user(final String id) {
		return (PinUser) Proxy.newProxyInstance(PinUser.class.getClassLoader(), new Class[] { PinUser.class },
				(proxy, method, args) -> {
					if (method.getName().equals("close")) {
						closed.add(id + "#");
					}
					return method.getName().equals("getId") || method.getName().equals("getDescription") ? id : null;
				});
	}

	/**
	 * Builds a Board that answers only getId; every other call gives null.
	 */
	private static Board board(final String id) {
		return (Board) Proxy.newProxyInstance(Board.class.getClassLoader(), new Class[] { Board.class },
				(proxy, method, args) -> method.getName().equals("getId") ? id : null);
	}

	@Test
	public void providersAreRegisteredByDriverType() throws PinException {
		PinProviderRegistry registry = PinProviderRegistry.getInstance();
		RaspiPinProvider provider = new RaspiPinProvider();
		registry.addProvider("providers", provider);
		assertTrue(registry.getDriverTypes().contains("providers"));
		assertTrue(registry.getProviders().contains(provider));
		assertEquals(PinDefaults.DEFAULT_NAME, registry.getDriverName("providers"));
		// An unregistered driver type gives PinDefaults.UNASSIGNED rather than failing.
		assertEquals(PinDefaults.UNASSIGNED, registry.getDriverName("no such type"));

		List all = new ArrayList();
		// A null filter lets every pin through, so the result holds at least this provider's pins.
		for (Iterator iI = registry.getFilteredPins(null).iterator(); iI.hasNext();) {
			all.add(iI.next());
		}
		assertTrue(all.containsAll(provider.getPins()));
		Iterator grounds = registry.getFilteredPins(p -> "Ground".equals(p.getFunction())).iterator();
		while (grounds.hasNext()) {
			assertEquals("Ground", ((Pin2) grounds.next()).getFunction());
		}
		try {
			// Unlike getDriverName, getPins refuses an unknown driver type with PinException.
			registry.getPins("no such type");
			fail();
		} catch (PinException expected) {
		}
	}

	@Test
	public void aPinGoesToOneUserAtATime() throws PinException {
		PinProviderRegistry.getInstance().addProvider("rig", new RaspiPinProvider());
		PinProviderRegistry.getInstance().getPins("rig");
		PinManager manager = PinManager.getInstance();

		assertEquals(11, manager.allocatePin("rig", "GPIO 17", user("fan")).getNumber());
		try {
			// A different user asking for a held pin is refused, and the message names the
			// holder's id.
			manager.allocatePin("rig", "GPIO 17", user("pump"));
			fail();
		} catch (PinException expected) {
			assertTrue(expected.getMessage().contains("already in use by: fan"));
		}
		try {
			manager.allocatePin("rig", "GPIO 99", user("pump"));
			fail();
		} catch (PinException expected) {
			assertTrue(expected.getMessage().contains("not a valid name"));
		}
		// Releasing an unknown name or an already free pin returns false instead of throwing.
		assertFalse(manager.releasePin("rig", "GPIO 99"));
		assertTrue(manager.releasePin("rig", "GPIO 17"));
		assertFalse(manager.releasePin("rig", "GPIO 17"));
	}

	@Test
	public void boardIdsComeBackSorted() {
		BoardRegistry registry = BoardRegistry.getInstance();
		registry.addBoard(board("c"));
		registry.addBoard(board("a"));
		registry.addBoard(board("b"));
		// The boards were added as c, a, b and come back sorted.
		assertArrayEquals(new String[] { "a", "b", "c" }, registry.getBoardIds());
		assertTrue(registry.getBoardPins("no such board").isEmpty());
	}

	@Test
	public void deviceGroupsCloseWhatTheyDrop() {
		DeviceGroup group = new DeviceGroup();
		PinUser second = user("fan");
		// A user with an id already held replaces the first: the old one is closed at once
		// ("fan#") and the new one ends up first. Two fans and a pump therefore leave two items.
		group.addItem(user("fan"));
		group.addItem(second);
		group.addItem(user("pump"));
		assertEquals(Arrays.asList("fan#"), closed);
		assertEquals(2, group.getItems().size());
		assertSame(second, group.getItems().get(0));

		// Removing by id closes the user; a second removal finds nothing and returns false.
		assertTrue(group.removeItem("pump"));
		assertFalse(group.removeItem("pump"));
		group.addItem(user("light"));
		// Clearing closes each remaining item in list order, here fan before light.
		group.clearItems();
		assertEquals(Arrays.asList("fan#", "pump#", "fan#", "light#"), closed);
		assertTrue(group.getItems().isEmpty());
	}

	@Test
	public void pinValues() {
		assertNull(PinState.fromValue(5));
		assertEquals(PinState.LOW, PinState.invert(PinState.HIGH));
		assertEquals(PinState.HIGH, PinState.invert(PinState.LOW));
		assertEquals(PinState.HIGH, PinState.fromBoolean(true));

		List pins = new ArrayList(Arrays.asList(new GpioPinInfo("p", 12, "GPIO 18"),
				new GpioPinInfo("p", 3, "GPIO 2"), new GpioPinInfo("p", 40, "GPIO 21")));
		// Sorts by header position: 12, 3, 40 becomes 3, 12, 40.
		PinUtils.sortPins(pins);
		assertEquals(3, ((Pin2) pins.get(0)).getNumber());
		assertEquals(12, ((Pin2) pins.get(1)).getNumber());
		assertEquals(40, ((Pin2) pins.get(2)).getNumber());
	}
}
