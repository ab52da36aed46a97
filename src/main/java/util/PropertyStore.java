/*
 * Holds settings in a java.util.Properties held in memory. The file is read only when load is
 * called and written only when save is called; every getter and setter works on the copy in
 * memory.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * Settings kept in one properties file.
 */
public class PropertyStore {
	private final File file;
	private final Properties properties = new Properties();

	public PropertyStore(File file) {
		this.file = file;
	}

	/**
	 * Reads the file; throws FileNotFoundException when it is missing.
	 */
	public void load() throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
	}

	public void save() throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			// Overwrites the whole file with the current properties. The null argument adds no
			// comment text of its own.
			properties.store(out, null);
		}
	}

	public String getProperty(String key, String defaultValue) {
		// Gives defaultValue when the key is absent, so pass null where absence must be detected.
		return properties.getProperty(key, defaultValue);
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public void remove(String key) {
		properties.remove(key);
	}

	/**
	 * Returns the whole keys that start with prefix.
	 */
	public String[] getKeysWithPrefix(String prefix) {
		List keys = new ArrayList();
		// Only String keys with String values are seen, in no sorted order. For example, prefix
		// "pin_provisioning_" returns "pin_provisioning_GPIO 17" whole.
		for (Iterator iI = properties.stringPropertyNames().iterator(); iI.hasNext();) {
			String key = (String) iI.next();
			if (key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return (String[]) keys.toArray(new String[]{});
	}
}
