/*
 * Singleton view over a PropertyStore that holds pin configuration: a platform id, and one
 * provisioning mode per pin stored under the pin_provisioning_ prefix. load must run first,
 * because it stores the PropertyStore that every getter and setter reads; a missing file is only
 * logged. Changes stay in the store until save writes them, and save logs IO failures instead of
 * throwing them.
 */
package app.pins;

import util.Log;
import util.PropertyStore;
import util.StringUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class PinConfig {

	private static final String PLATFORM_ID_KEY = "platformId";
	private static final String FUNCTION_PINS_PREFIX = "functionPins_";
	private static final String PIN_PROVISIONING_PREFIX = "pin_provisioning_";
	
	/**
	 * getPinProvisioning returns this value for pins that have no stored mode.
	 */
	public static String DEFAULT_PROVISIONING = "";
	
	private PropertyStore persistor = null;
	
	/** Default constructor **/
	private PinConfig() {}
	
	/** The single PinConfig instance **/
	private static PinConfig instance = null;
	
	/** Singleton pattern is used for PinConfig. getInstance returns the single instance. **/
	public static PinConfig getInstance() {
		if (instance == null) {
			instance = new PinConfig();
		}
		
		return instance;
	}

	
	public void load(PropertyStore ps) throws IOException {
		persistor = ps;
		try {
			ps.load();
		} catch (FileNotFoundException fnfe) {
			Log.debug("pin.cfg not found.");
		}
	}
	
	public String getPlatformId() {
		return persistor.getProperty(PLATFORM_ID_KEY, "");
	}
	
	public void setPlatformId(String platformId) {
		persistor.setProperty(PLATFORM_ID_KEY, platformId);
	}
	
	/** Saves the PinConfig data to the persistor. Errors while saving are logged, not thrown. **/
	public void save() {		
		try {
			if(persistor != null) {
				persistor.save();
			} else {
				Log.error("Cannot save pin.cfg, persistor has not been set.");
			}
		} catch (IOException ex) {
			Log.debug("Failed saving pin.cfg. Error: " + ex.getLocalizedMessage());
		}
	}
	
	public void setPinProvisioning(String pinName, String gpioMode) {
		// A null or blank mode removes the key. For example, setPinProvisioning("P1", "  ")
		// deletes pin_provisioning_P1, so P1 no longer appears in getProvisionedPins.
		if(gpioMode == null || gpioMode.trim().isEmpty()) {
			persistor.remove(PIN_PROVISIONING_PREFIX + pinName);			
		} else {
			persistor.setProperty(PIN_PROVISIONING_PREFIX + pinName, gpioMode);
		}
	}
	
	public String getPinProvisioning(String pinName) {
		return persistor.getProperty(PIN_PROVISIONING_PREFIX + pinName, DEFAULT_PROVISIONING);
	}
	
	public String[] getProvisionedPins() {
		String[] pins = persistor.getKeysWithPrefix(PIN_PROVISIONING_PREFIX);
		for(int i = 0; i < pins.length; i++) {
			// Removes the prefix text from each key to recover the pin name, so
			// pin_provisioning_P1 becomes P1.
			pins[i] = StringUtils.replace(pins[i], PIN_PROVISIONING_PREFIX, "");
		}
		return pins;
	}
	
}
