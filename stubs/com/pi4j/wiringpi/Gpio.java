package com.pi4j.wiringpi;

/**
 * Stand-in for the Raspberry Pi's GPIO device, which this machine lacks. Pi4J's Gpio calls into
 * the Pi's native GPIO library; this test-only class holds the one call that RaspiPinProvider
 * reaches, through RaspiGpioProvider, and reports the device as set up.
 */
public class Gpio {

	/**
	 * Returns 0, set up with Broadcom pin numbering.
	 */
	public static int wiringPiSetupGpio() {
		// Does no native setup, unlike Pi4J's Gpio.
		return 0;
	}
}
