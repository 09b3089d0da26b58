// Stand-in for the Bukkit server API: a FileConfiguration read and written as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	@Override
	@SuppressWarnings("unchecked")
	protected void loadFromString(String contents) throws InvalidConfigurationException {
		try {
			Object loaded = new Yaml().load(contents);
			map = loaded == null ? new LinkedHashMap<>() : (Map<String, Object>) loaded;
		} catch (YAMLException | ClassCastException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// An empty config is written as {} here, where Bukkit writes an empty file.
		return new Yaml(options).dump(map);
	}
}
