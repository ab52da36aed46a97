/*
 * Checks the Raspberry Pi provider's 40 header pins, their order and capabilities, and the
 * strictly ascending GPIO order of PinUtils.getAllPins.
 */
package com.solveVan.iopins.pi3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.pins.Pin2;
import app.pins.PinEdge2;
import app.pins.PinMode2;
import app.pins.PinPull;

import com.pi4j.io.gpio.Pin;

import java.util.List;

import org.junit.Test;

public class RaspiPinProviderTest {

	@Test
	public void headerPinsComeInOrderWithTheirCapabilities() {
		RaspiPinProvider provider = new RaspiPinProvider();
		List pins = provider.getPins();
		assertEquals(40, pins.size());
		for (int i = 0; i < pins.size(); i++) {
			// List index i holds header position i + 1.
			assertEquals(i + 1, ((Pin2) pins.get(i)).getNumber());
		}
		// Index 11 is header position 12, GPIO 18, with PWM output, rising edges and pull-up.
		Pin2 pwm = (Pin2) pins.get(11);
		assertEquals("GPIO 18", pwm.getGpioName());
		assertTrue(pwm.getSupportedModes().contains(PinMode2.PWM_OUTPUT));
		assertTrue(pwm.getSupportedEdges().contains(PinEdge2.RISING));
		assertTrue(pwm.getPullResistances().contains(PinPull.PULL_UP));

		// Index 5 is header position 6, a ground pin with no modes or pulls. Its edges are null
		// rather than an empty set.
		Pin2 ground = (Pin2) pins.get(5);
		assertEquals("Ground", ground.getFunction());
		assertFalse(ground.hasSupportedModes());
		assertFalse(ground.hasPullResistances());
		assertNull(ground.getSupportedEdges());

		assertEquals(11, provider.getPin("GPIO 17").getNumber());
	}

	@Test
	public void allPinsAreOrderedByGpioNumber() {
		Pin[] pins = PinUtils.getAllPins();
		for (int i = 1; i < pins.length; i++) {
			assertTrue(gpioNumber(pins[i - 1]) < gpioNumber(pins[i]));
		}
	}

	private static int gpioNumber(Pin pin) {
		// Takes the number after "GPIO ", for example 17 from "GPIO 17". A name in any other form
		// would throw NumberFormatException.
		return Integer.parseInt(pin.getName().substring("GPIO ".length()));
	}
}
