// Stand-in for the Bukkit API's plug-in base class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {

	private File configFile;
	private Logger logger;
	private FileConfiguration config;

	/**
	 * Called by the server before onEnable; the folder's name is the plug-in's.
	 */
	public void init(File dataFolder) {
		configFile = new File(dataFolder, "config.yml");
		logger = Logger.getLogger(dataFolder.getName());
	}

	public void onEnable() {
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * Copies the config.yml on the class path into the data folder, unless a file is there.
	 */
	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			configFile.getParentFile().mkdirs();
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = new FileInputStream(configFile)) {
				config = FileConfiguration.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}
}
