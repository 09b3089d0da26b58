// Stand-in for the Bukkit server API: a tree of sections addressed by dot-separated paths, kept in
// a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;

public abstract class FileConfiguration {
	protected Map<String, Object> map = new LinkedHashMap<>();

	protected abstract void loadFromString(String contents) throws InvalidConfigurationException;

	protected abstract String saveToString();

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		// Unlike Bukkit, which returns early when removing a value under a missing section, this
		// stub creates the missing parent sections even when the value is null.
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) {
			section.remove(keys[keys.length - 1]);
		} else {
			section.put(keys[keys.length - 1], value);
		}
	}

	public double getDouble(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public void load(String file) throws IOException, InvalidConfigurationException {
		load(new File(file));
	}

	public void save(String file) throws IOException {
		Path path = Path.of(file).toAbsolutePath();
		Files.createDirectories(path.getParent());
		Files.writeString(path, saveToString());
	}
}
