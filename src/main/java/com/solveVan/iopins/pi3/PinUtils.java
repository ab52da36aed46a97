/*
 * Bridges pi4j pin data to the application's pin types. applyPinInfo copies a pi4j pin's mode,
 * edge and pull-resistance sets into a GpioPinInfo, converting each constant by its enum name and
 * dropping any the application enum lacks. findPinByName and getAllPins choose a pin table from
 * the platform PlatformManager reports, with one case per supported board. getAllPins also sorts
 * its result by the number in each pin's name before returning it.
 */
package com.solveVan.iopins.pi3;

import app.pins.Pin2;
import app.pins.PinEdge2;
import app.pins.PinMode2;
import app.pins.PinPull;

import util.Log;

import com.pi4j.io.gpio.BananaPiPin;
import com.pi4j.io.gpio.BananaProPin;
import com.pi4j.io.gpio.BpiPin;
import com.pi4j.io.gpio.NanoPiPin;
import com.pi4j.io.gpio.OdroidC1Pin;
import com.pi4j.io.gpio.OrangePiPin;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.PinEdge;
import com.pi4j.io.gpio.PinMode;
import com.pi4j.io.gpio.PinPullResistance;
import com.pi4j.io.gpio.RaspiBcmPin;
import com.pi4j.io.gpio.RaspiPin;
import com.pi4j.platform.Platform;
import com.pi4j.platform.PlatformManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class PinUtils {
	/**
	 * One stateless instance shared by every sortPins call.
	 */
	private static final Comparator addressComparator = new AddressComparator();
		
	/**
	 * Modifies pi in place and returns it, so the Pin2 result is the same object.
	 */
	public static Pin2 applyPinInfo(Pin pin, GpioPinInfo pi) {
		pi.setPin(pin);
		pi.setSupportedModes(PinUtils.convertPinModes(pin.getSupportedPinModes()));
		pi.setSupportedEdges(PinUtils.convertPinEdges(pin.getSupportedPinEdges()));
		pi.setPullResistances(PinUtils.convertPullResistances(pin.getSupportedPinPullResistance()));
		return pi;
	}
	
	public static EnumSet convertPinModes(EnumSet enumSet) {
		// Starts empty, so an empty input gives an empty set, never null.
		EnumSet converted = EnumSet.noneOf(PinMode2.class);
		for (Iterator iterator = enumSet.iterator(); iterator.hasNext();) {
			PinMode pm = (PinMode) iterator.next();
			try {
				// valueOf matches on constant name; a pi4j mode with no PinMode2 twin throws, is
				// logged and skipped, and the rest still convert.
				PinMode2 pm2 = PinMode2.valueOf(pm.name());
				converted.add(pm2);
			} catch (Exception e) {
				Log.warn("Invalid PinMode: " + pm.getName());
			}
		}
		return converted;
	}
	
	public static EnumSet convertPinEdges(EnumSet enumSet) {
		// Same by-name conversion as convertPinModes, into PinEdge2 values.
		EnumSet converted = EnumSet.noneOf(PinEdge2.class);
		for (Iterator iterator = enumSet.iterator(); iterator.hasNext();) {
			PinEdge pe = (PinEdge) iterator.next();
			try {
				PinEdge2 pe2 = PinEdge2.valueOf(pe.name());
				converted.add(pe2);
			} catch (Exception e) {
				Log.warn("Invalid PinEdge: " + pe.getName());
			}
		}
		return converted;
	}
	
	public static EnumSet convertPullResistances(EnumSet enumSet) {
		// Same by-name conversion, into PinPull values.
		EnumSet converted = EnumSet.noneOf(PinPull.class);
		for (Iterator iterator = enumSet.iterator(); iterator.hasNext();) {
			PinPullResistance pr = (PinPullResistance) iterator.next();
			try {
				PinPull pr2 = PinPull.valueOf(pr.name());
				converted.add(pr2);
			} catch (Exception e) {
				Log.warn("Invalid PinPullResistance: " + pr.getName());
			}
		}
		return converted;
	}
	
	public static boolean supportsMode(Pin pin, PinMode pm) {
		for (Iterator iterator = pin.getSupportedPinModes().iterator(); iterator.hasNext();) {
			PinMode element = (PinMode) iterator.next();
			// Matches on display name rather than enum identity.
			if (element.getName().equals(pm.getName())) {
				return true;
			}
		}
		return false;
	}
	
	public static List sortPins(List pins) {
		// Sorts in place: the caller's list is reordered and also returned.
		Collections.sort(pins, addressComparator);
		return pins;
	}

	public static Pin findPinByName(String gpioName) {
		Pin returnPin = null;
		// Platform is read afresh on each call; on a Pi the lookup uses the BCM-numbered table.
		Platform platform = PlatformManager.getPlatform();
		switch (platform) {
		case RASPBERRYPI:
			returnPin = RaspiBcmPin.getPinByName(gpioName);
			break;
		case BANANAPI:
			returnPin = BananaPiPin.getPinByName(gpioName);
			break;
		case BANANAPRO:
			returnPin = BananaProPin.getPinByName(gpioName);
			break;
		case BPI:
			returnPin = BpiPin.getPinByName(gpioName);
			break;
		case ODROID:
			returnPin = OdroidC1Pin.getPinByName(gpioName);
			break;
		case ORANGEPI:
			returnPin = OrangePiPin.getPinByName(gpioName);
			break;
		case NANOPI:
			returnPin = NanoPiPin.getPinByName(gpioName);
			break;
		default:
			// Any platform without its own case falls back to the RaspiPin table.
			returnPin = RaspiPin.getPinByName(gpioName);
			break;
		}
		return returnPin;
	}

	public static Pin[] getAllPins() {
		Pin[] returnPins = null;
		Platform platform = PlatformManager.getPlatform();
		switch (platform) {
		case RASPBERRYPI:
			returnPins = RaspiBcmPin.allPins();
			break;
		case BANANAPI:
			returnPins = BananaPiPin.allPins();
			break;
		case BANANAPRO:
			returnPins = BananaProPin.allPins();
			break;
		case BPI:
			returnPins = BpiPin.allPins();
			break;
		case ODROID:
			returnPins = OdroidC1Pin.allPins();
			break;
		case ORANGEPI:
			returnPins = OrangePiPin.allPins();
			break;
		case NANOPI:
			returnPins = NanoPiPin.allPins();
			break;
		default:
			returnPins = RaspiPin.allPins();
			break;
		}
		
		// we're returning every pin on the platform. Sort them by the number in their name.
		Arrays.sort(returnPins, new NameComparator());
		// Numeric order, so "GPIO 2" precedes "GPIO 10" where a plain string order would not.
		return returnPins;
	}
}
