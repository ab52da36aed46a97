/*
 * Describes one physical header position: its number, an optional GPIO name, function text and a
 * user label. PinUtils.applyPinInfo later attaches the matching pi4j Pin and converted mode, edge
 * and pull sets. Entries never matched keep those as null, and the has* checks treat null and
 * empty alike.
 */
package com.solveVan.iopins.pi3;

import app.pins.Pin2;

import com.pi4j.io.gpio.Pin;

import java.util.EnumSet;

public class GpioPinInfo implements Pin2 {
	
	private String name;
	private int number;
	private String gpioName;
	private String function;
	private String label;
	/**
	 * Null until applyPinInfo links a pi4j pin to this entry.
	 */
	private Pin pin = null;
	private EnumSet supportedModes = null;
	private EnumSet supportedEdges = null;
	private EnumSet pullResistances = null;
	
	public GpioPinInfo(String pinName, int number, String gpioName, String function) {
		name = pinName;
		this.number = number;
		this.gpioName = gpioName;
		this.function = function;		
	}
	
	/**
	 * Leaves the function text null.
	 */
	public GpioPinInfo(String pinName, int number, String gpioName) {
		this(pinName, number, gpioName, null);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getNumber() {
		return number;
	}
	
	public void setNumber(int n) {
		number = n;
	}

	@Override
	public String getGpioName() {
		return gpioName;
	}
	
	/**
	 * RaspiPinProvider keys its name map once at build time, so renaming later does not move the
	 * entry in that map.
	 */
	public void setGpioName(String gpioName) {
		this.gpioName = gpioName;
	}

	@Override
	public String getFunction() {
		return function;
	}
	
	public void setFunction(String f) {
		function = f;
	}

	@Override
	public String getLabel() {
		return label;
	}
	
	@Override
	public void setLabel(String label) {
		 this.label = label;
	}

	@Override
	public EnumSet getSupportedEdges() {
		return supportedEdges;
	}

	@Override
	public boolean hasPullResistances() {
		// False both before applyPinInfo runs and when no pi4j pull constant had a PinPull
		// counterpart.
		return pullResistances != null && !pullResistances.isEmpty();
	}

	@Override
	public EnumSet getPullResistances() {
		return pullResistances;
	}

	@Override
	public boolean hasSupportedModes() {
		return supportedModes != null && !supportedModes.isEmpty();
	}

	@Override
	public boolean hasAnySupportedMode() {
		// Same test as hasSupportedModes.
		return hasSupportedModes();
	}

	@Override
	public EnumSet getSupportedModes() {
		return supportedModes;
	}
	
	public void setSupportedModes(EnumSet modes) {
		supportedModes = modes;
	}
	
	public void setSupportedEdges(EnumSet edges) {
		supportedEdges = edges;
	}
	
	public void setPullResistances(EnumSet pulls) {
		pullResistances = pulls;
	}
	
	public Pin getPin() {
		return pin;
	}
	
	public void setPin(Pin pin) {
		this.pin = pin;
	}
}
