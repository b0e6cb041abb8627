// Stand-in for the Bukkit API's file configuration: a YAML document.
package org.bukkit.configuration.file;

import java.io.InputStream;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

	private FileConfiguration(Object root) {
		super(root);
	}

	public static FileConfiguration load(InputStream in) {
		return new FileConfiguration(new Yaml().load(in));
	}
}
