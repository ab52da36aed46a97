/*
 * Runs the library's main steps once each, in an order later steps rely on: it loads the pin
 * settings, registers a Raspberry Pi provider under PinDefaults.DEFAULT_NAME and lists its header
 * pins, lets one device claim a GPIO while a second claim is refused, releases the pin, and marks
 * it for output provisioning before saving. It then names an ECU from its signature, registers an
 * ECU context with one constant, and watches an EnableCondition on that constant turn on once the
 * constant is written. Device and Condition are the smallest PinUser and EnableCondition this
 * needs.
 */
import app.pins.InitializationException;
import app.pins.Pin2;
import app.pins.PinConfig;
import app.pins.PinDefaults;
import app.pins.PinException;
import app.pins.PinManager;
import app.pins.PinProviderRegistry;
import app.pins.PinUser;
import app.pins.PropertyException;

import com.solveVan.iopins.pi3.RaspiPinProvider;

import controller.EcuContext;
import controller.EcuRegistry;

import ecu.EcuSignatures;
import ecu.EnableByConditionManager;
import ecu.EnableCondition;

import util.PropertyStore;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A short example of the library, doing a caller's part once each.
 * Arguments, both optional: the pin settings file (default pin.cfg) and a GPIO name (default "GPIO 17").
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String settingsFile = args.length > 0 ? args[0] : "pin.cfg";
		String gpioName = args.length > 1 ? args[1] : "GPIO 17";

		PinConfig config = PinConfig.getInstance();
		config.load(new PropertyStore(new File(settingsFile)));
		System.out.println("1. Loaded pin settings from " + settingsFile);

		RaspiPinProvider provider = new RaspiPinProvider();
		PinProviderRegistry.getInstance().addProvider(PinDefaults.DEFAULT_NAME, provider);
		System.out.println("2. Header pins of " + PinProviderRegistry.getInstance().getDriverName(PinDefaults.DEFAULT_NAME) + ":");
		// The Raspberry Pi provider lists its pins by header position, 1 to 40.
		for (Iterator iI = provider.getPins().iterator(); iI.hasNext();) {
			Pin2 pin = (Pin2) iI.next();
			// A pin without a GPIO name prints "-", and a pin with no supported modes prints "[]"
			// instead of its mode set.
			System.out.printf("   %2d  %-8s %-20s %s%n", pin.getNumber(), pin.getGpioName() == null ? "-" : pin.getGpioName(),
					pin.getFunction(), pin.hasSupportedModes() ? pin.getSupportedModes() : "[]");
		}

		PinManager manager = PinManager.getInstance();
		try {
			// The provider must already be registered under the same name. An unknown GPIO name
			// ends in PinException, and so does a GPIO that another user holds. Either one goes to
			// the outer catch, which skips the refusal and the release below.
			Pin2 pin = manager.allocatePin(PinDefaults.DEFAULT_NAME, gpioName, new Device("fan"));
			System.out.println("3. Allocated " + gpioName + " (pin " + pin.getNumber() + ") to fan");
			try {
				// fan still holds the pin, so this claim by another user is refused with a message
				// that names the holder.
				manager.allocatePin(PinDefaults.DEFAULT_NAME, gpioName, new Device("pump"));
			} catch (PinException e) {
				System.out.println("   Refused: " + e.getMessage());
			}
			// Prints true here because fan holds the pin. The pin is then free for later claims.
			System.out.println("   Released " + gpioName + ": " + manager.releasePin(PinDefaults.DEFAULT_NAME, gpioName));
		} catch (PinException e) {
			System.out.println("3. " + e.getMessage());
		}

		// Runs whether or not the allocation worked; save writes the change back to the file
		// loaded above.
		config.setPinProvisioning(gpioName, "output");
		config.save();
		System.out.println("4. Saved " + settingsFile + "; provisioned pins: " + Arrays.toString(config.getProvisionedPins()));

		String signature = "speeduino 202310";
		System.out.println("5. ECU name of '" + signature + "': " + EcuSignatures.getEcuName(signature, "Unknown ECU"));

		EcuContext context = new EcuContext(signature);
		context.addConstant("fanOn", 1, 0);
		// setData below finds the context by signature, so the context must be registered first.
		EcuRegistry.getInstance().addEcu(context);
		Condition fan = new Condition(context, "fanOn == 1");
		EnableByConditionManager.getInstance().addCondition(fan);
		System.out.println("6. Condition '" + fan.getCondition() + "' enabled: " + fan.isEnabled());
		// Writes 1 at page 1, offset 0, the place given to fanOn, so the condition becomes true.
		EcuRegistry.getInstance().setData(signature, 1, 0, new int[] { 1 });
		// The flag may change on another thread after setData returns. This polls it up to 100
		// times at 20 ms each, about two seconds.
		for (int i = 0; i < 100 && !fan.isEnabled(); i++) {
			Thread.sleep(20);
		}
		System.out.println("   After fanOn = 1, enabled: " + fan.isEnabled());
	}

	/** A device that claims one pin. **/
	static class Device implements PinUser {
		/**
		 * Used as both id and description, and a refusal message names the holder by it.
		 */
		private final String id;

		Device(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}

		public int getIndex() {
			return 0;
		}

		public boolean supports(Pin2 pin, int i) {
			return true;
		}

		public void start() throws InitializationException {
		}

		public void close() {
		}

		/**
		 * The device has no properties, so every get or set throws PropertyException.
		 */
		public void setProperty(String propertyName, Object val) throws PropertyException {
			throw new PropertyException("No property " + propertyName);
		}

		public Object getProperty(String propertyName) throws PropertyException {
			throw new PropertyException("No property " + propertyName);
		}

		public String getDescription() {
			return id;
		}

		public boolean isEnabled() {
			return true;
		}
	}

	/** A part of the program enabled by a condition on the ECU's values. **/
	static class Condition implements EnableCondition {
		private final EcuContext context;
		private String condition;
		/**
		 * Volatile because it may be set from a thread other than the one that reads it.
		 */
		private volatile boolean enabled = false;

		Condition(EcuContext context, String condition) {
			this.context = context;
			this.condition = condition;
		}

		public EcuContext getContext() {
			return context;
		}

		public String getCondition() {
			return condition;
		}

		public void setCondition(String condition) {
			this.condition = condition;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public boolean isEnabled() {
			return enabled;
		}
	}
}
