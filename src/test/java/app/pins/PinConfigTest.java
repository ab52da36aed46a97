/*
 * Checks that PinConfig saves its platform id and per-pin provisioning to the properties file and
 * reads them back.
 */
package app.pins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import util.PropertyStore;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PinConfigTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void settingsAreSavedAndReadBack() throws Exception {
		File file = new File(folder.getRoot(), "pin.cfg");
		// The file does not exist yet, and load leaves the platform id empty rather than failing.
		PinConfig config = PinConfig.getInstance();
		config.load(new PropertyStore(file));
		assertEquals("", config.getPlatformId());
		config.setPlatformId("raspberrypi");
		config.setPinProvisioning("GPIO 17", "output");
		config.setPinProvisioning("GPIO 18", "input");
		// A blank provisioning drops GPIO 18: it is left out of the provisioned pins and reads
		// back as DEFAULT_PROVISIONING.
		config.setPinProvisioning("GPIO 18", " ");
		config.save();

		// A separate store reads the raw file to check the key names: platformId, and
		// pin_provisioning_ followed by the GPIO name.
		PropertyStore store = new PropertyStore(file);
		store.load();
		assertEquals("raspberrypi", store.getProperty("platformId", null));
		assertEquals("output", store.getProperty("pin_provisioning_GPIO 17", null));
		config.load(store);
		assertArrayEquals(new String[] { "GPIO 17" }, config.getProvisionedPins());
		assertEquals(PinConfig.DEFAULT_PROVISIONING, config.getPinProvisioning("GPIO 18"));
	}
}
