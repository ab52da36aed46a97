/*
 * Supplies the 40-pin Raspberry Pi header as Pin2 entries, built lazily by the first getPins call.
 * On a Pi that call selects BCM numbering for pi4j, builds one GpioPinInfo per header position,
 * links each named GPIO to its pi4j pin through PinUtils, and caches both the list and a map keyed
 * by GPIO name. getPin reads only that map, so it gives null until getPins has run. On any other
 * platform no header is built and getPins returns null.
 */
package com.solveVan.iopins.pi3;

import app.pins.Pin2;
import app.pins.PinDefaults;
import app.pins.PinProvider;

import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.RaspiGpioProvider;
import com.pi4j.io.gpio.RaspiPinNumberingScheme;
import com.pi4j.platform.Platform;
import com.pi4j.platform.PlatformManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Provides access to the GPIO header pins of a Raspberry Pi.
 * 
 * @see PinUtils
 */
public class RaspiPinProvider implements PinProvider {

	/**
	 * Captured once in the constructor; getPins compares its id with the Raspberry Pi id to choose
	 * the Pi-only setup.
	 */
	Platform platform;
	/**
	 * Filled by getPins with every pin PinUtils.getAllPins reports for the platform.
	 */
	Pin[] pins = null;
	// cache by name
	final HashMap pinsByName = new HashMap();
	/**
	 * Null until a Pi header is built; getPins returns this very list, so callers share it.
	 */
	List headerPins = null; // cache the header pins
	
	public RaspiPinProvider() {
		super();
		// The platform is read only here, so every later call uses this value.
		platform = PlatformManager.getPlatform();
	}

	@Override
	public String getDescription() {
		// Description and name both return the same default constant.
		return PinDefaults.DEFAULT_NAME;
	}

	@Override
	public String getName() {
		return PinDefaults.DEFAULT_NAME;
	}

	@Override
	public List getPins() {
		String platformID = platform.getId();
		
		// An empty name map means the header is not built yet; on other platforms it never fills,
		// so this block reruns on every call and getPins keeps returning null.
		if (pinsByName.isEmpty()) {
			// Switches the default pi4j GPIO provider to BCM numbering, the same scheme as the
			// RaspiBcmPin table that PinUtils reads on a Pi.
			if (platformID.equals(Platform.RASPBERRYPI.getId()))
				GpioFactory.setDefaultProvider(new RaspiGpioProvider(RaspiPinNumberingScheme.BROADCOM_PIN_NUMBERING));

			// get all pins
			pins = PinUtils.getAllPins();
			// create our pins
			if (platformID.equals(Platform.RASPBERRYPI.getId())) {
				headerPins = buildPi3Header();
				// Now add the newly created pins to our name map.
				for ( Iterator iterator = headerPins.iterator(); iterator.hasNext(); ) {
					Pin2 pin2 = (Pin2) iterator.next();
					// Power, ground and EEPROM entries all have a null GPIO name, and HashMap
					// keeps one value per key, so only the last of them, header 39, stays under
					// the null key.
					pinsByName.put(pin2.getGpioName(), pin2);
				}
			}
		}
		return this.headerPins;
	}

	@Override
	public Pin2 getPin(String name) {
		// Keys are GPIO names such as "GPIO 17", not header numbers; unknown names, and any name
		// before getPins has run, give null.
		return (Pin2) pinsByName.get(name);
	}
	
	/**
	 * Lists the header in physical order 1 to 40, two entries per row, with BCM-style GPIO names;
	 * a null name marks power, ground and the two ID EEPROM positions, which registerPin never
	 * links to a pi4j pin.
	 */
	private List buildPi3Header() {
		List pins = new ArrayList();

		// Every entry shares the default name; only the header number tells them apart.
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 1, null, "3.3 VDC"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 2, null, "5 VDC"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 3, "GPIO 2", "SDA1 (I2C)"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 4, null, "5 VDC"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 5, "GPIO 3", "SCL1 (I2C)"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 6, null, "Ground"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 7, "GPIO 4", "GPCLK0"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 8, "GPIO 14", "UART TxD"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 9, null, "Ground"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 10, "GPIO 15", "UART RxD"));

		// Empty function text, not null, marks a plain GPIO with no alternate role listed.
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 11, "GPIO 17", ""));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 12, "GPIO 18", "PCM_CLK/PWM0"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 13, "GPIO 27", ""));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 14, null, "Ground"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 15, "GPIO 22", ""));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 16, "GPIO 23", ""));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 17, null, "3.3 VDC"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 18, "GPIO 24", ""));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 19, "GPIO 10", "MOSI (SPI)"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 20, null, "Ground"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 21, "GPIO 9", "MISO (SPI)"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 22, "GPIO 25", ""));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 23, "GPIO 11", "SCLK (SPI)"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 24, "GPIO 8", "CE0 (SPI)"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 25, null, "Ground"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 26, "GPIO 7", "CE1 (SPI)"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 27, null, "SDA0 I2C ID EEPROM"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 28, null, "SCL0 I2C ID EEPROM"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 29, "GPIO 5", "GPCLK1"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 30, null, "Ground"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 31, "GPIO 6", "GPCL2"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 32, "GPIO 12", "PWM0"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 33, "GPIO 13", "PWM1"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 34, null, "Ground"));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 35, "GPIO 19", "PCM_FS/PWM1"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 36, "GPIO 16", ""));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 37, "GPIO 26", ""));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 38, "GPIO 20", ""));

		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 39, null, "Ground"));
		pins.add(new GpioPinInfo(PinDefaults.DEFAULT_NAME, 40, "GPIO 21", "PCM_DOUT"));

		// now register all the pins
		for ( Iterator iterator = pins.iterator(); iterator.hasNext(); ) {
			// Runs after the list is complete; each named entry gets its pi4j pin and capability
			// sets, and one whose lookup fails keeps them null.
			registerPin((GpioPinInfo) iterator.next());
		}
		return pins;
	}
	
	/**
	 * Header layout using an alternate GPIO numbering. Not used at the moment.
	 */
	private List buildLegacyHeader() {
		// Same positions and functions as buildPi3Header with other GPIO names, e.g. header 11 is
		// "GPIO 0" here but "GPIO 17" there.
		List pins = new ArrayList();
		
		GpioPinInfo pi3pi;
		pins.add(pi3pi = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 1, null, "3.3 VDC"));
		GpioPinInfo pi5v;
		pins.add(pi5v = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 2, null, "5 VDC"));
		
		GpioPinInfo p3;
		pins.add(p3 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 3, "GPIO 8", "SDA1 (I2C)"));
		GpioPinInfo p5k;
		pins.add(p5k = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 4, null, "5 VDC"));
		
		GpioPinInfo p5v;
		pins.add(p5v = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 5, "GPIO 9", "SCL1 (I2C)"));
		GpioPinInfo pgnd6;
		pins.add(pgnd6 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 6, null, "Ground"));
		
		GpioPinInfo p7;
		pins.add(p7 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 7, "GPIO 7", "GPCLK0"));
		GpioPinInfo p8;
		pins.add(p8 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 8, "GPIO ", "UART TxD"));
		
		GpioPinInfo pgnd9;
		pins.add(pgnd9 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 9, null, "Ground"));
		GpioPinInfo p10;
		pins.add(p10 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 10, "GPIO 16", "UART RxD"));
		
		GpioPinInfo p11;
		pins.add(p11 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 11, "GPIO 0", ""));
		GpioPinInfo p12;
		pins.add(p12 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 12, "GPIO 1", "PCM_CLK/PWM0"));
		
		GpioPinInfo p13;
		pins.add(p13 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 13, "GPIO 2", ""));
		GpioPinInfo pgnd14;
		pins.add(pgnd14 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 14, null, "Ground"));
		
		GpioPinInfo p15;
		pins.add(p15 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 15, "GPIO 3", ""));
		GpioPinInfo p16;
		pins.add(p16 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 16, "GPIO 4", ""));
		
		GpioPinInfo pi3pi2;
		pins.add(pi3pi2 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 17, null, "3.3 VDC"));
		GpioPinInfo p18;
		pins.add(p18 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 18, "GPIO 5", ""));
		
		GpioPinInfo p19;
		pins.add(p19 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 19, "GPIO 12", "MOSI (SPI)"));
		GpioPinInfo pgnd20;
		pins.add(pgnd20 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 20, null, "Ground"));
		
		GpioPinInfo p21;
		pins.add(p21 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 21, "GPIO 9", "MISO (SPI)"));
		GpioPinInfo p22;
		pins.add(p22 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 22, "GPIO 6", ""));
		
		GpioPinInfo p23;
		pins.add(p23 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 23, "GPIO 14", "SCLK (SPI)"));
		GpioPinInfo p24;
		pins.add(p24 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 24, "GPIO 10", "CE0 (SPI)"));
		
		GpioPinInfo pgnd25;
		pins.add(pgnd25 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 25, null, "Ground"));
		GpioPinInfo p26;
		pins.add(p26 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 26, "GPIO 11", "CE1 (SPI)"));
		
		GpioPinInfo p27;
		// Unlike buildPi3Header, headers 27 and 28 carry GPIO names here, so registration looks
		// them up too.
		pins.add(p27 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 27, "GPIO 30", "SDA0 I2C ID EEPROM"));
		GpioPinInfo p28;
		pins.add(p28 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 28, "GPIO 31", "SCL0 I2C ID EEPROM"));
		
		GpioPinInfo p29;
		pins.add(p29 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 29, "GPIO 21", "GPCLK1"));
		GpioPinInfo pgnd30;
		pins.add(pgnd30 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 30, null, "Ground"));
		
		GpioPinInfo p31;
		pins.add(p31 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 31, "GPIO 22", "GPCL2"));
		GpioPinInfo p32;
		pins.add(p32 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 32, "GPIO 26", "PWM0"));
		
		GpioPinInfo p33;
		pins.add(p33 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 33, "GPIO 23", "PWM1"));
		GpioPinInfo pgnd34;
		pins.add(pgnd34 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 34, null, "Ground"));
		
		GpioPinInfo p35;
		pins.add(p35 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 35, "GPIO 24", "PCM_FS/PWM1"));
		GpioPinInfo p36;
		pins.add(p36 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 36, "GPIO 27", ""));
		
		GpioPinInfo p37;
		pins.add(p37 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 37, "GPIO 25", ""));
		GpioPinInfo p38;
		pins.add(p38 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 38, "GPIO 28", ""));
		
		GpioPinInfo pgnd39;
		pins.add(pgnd39 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 39, null, "Ground"));
		GpioPinInfo p40;
		pins.add(p40 = new GpioPinInfo(PinDefaults.DEFAULT_NAME, 40, "GPIO 29", "PCM_DOUT"));
		
		
		// now register all the pins
		for ( Iterator iterator = pins.iterator(); iterator.hasNext(); ) {
			// Names are resolved by the same PinUtils.findPinByName path, against whichever table
			// the current platform selects.
			registerPin((GpioPinInfo) iterator.next());
		}
		return pins;
	}
	
	/**
	 * Links one header entry to its pi4j pin when its GPIO name resolves on the current platform.
	 */
	private void registerPin(GpioPinInfo pin2) {
		String gpioName = pin2.getGpioName();
		if ( gpioName != null) { // the power and ground pins have null
			Pin pin = PinUtils.findPinByName(gpioName);
			// A name missing from the platform table leaves the entry as built instead of failing
			// the whole header.
			if ( pin == null )
				return;
			// The return value is ignored because applyPinInfo updates pin2 in place.
			PinUtils.applyPinInfo(pin, pin2);
		}
	}
}
