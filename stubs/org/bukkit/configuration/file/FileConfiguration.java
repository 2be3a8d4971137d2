// Stand-in for the game server's config file.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Properties;

public class FileConfiguration {
	File file = new File("plugins/config.properties");
	Properties defaults = new Properties(), values = new Properties(defaults);

	public FileConfiguration() {
		if (file.exists())
			try (InputStream in = new FileInputStream(file)) {
				values.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public void addDefault(String path, String value) {
		defaults.setProperty(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy)
			for (String path : defaults.stringPropertyNames())
				values.putIfAbsent(path, defaults.getProperty(path));
	}

	public String getString(String path) {
		return values.getProperty(path);
	}

	public void save() {
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
