// Stand-in for the Bukkit 1.8.8 API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file read into nested maps; a dotted path such as "Message.Prefix" walks them. */
public class FileConfiguration {

	private final FileConfigurationOptions options = new FileConfigurationOptions();
	private Map<String, Object> values = new LinkedHashMap<>();
	private Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfigurationOptions options() {
		return options;
	}

	public String getString(String path) {
		Object value = find(values, path);
		if (value == null) {
			value = find(defaults, path);
		}
		return value == null ? null : value.toString();
	}

	public void load(File file) throws IOException {
		try (InputStream stream = new FileInputStream(file)) {
			values = read(stream);
		}
	}

	/**
	 * Bukkit's setDefaults takes a Configuration, not a stream.
	 */
	public void setDefaults(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			defaults = read(in);
		}
	}

	/** With copyDefaults set, the defaults that the file lacks are written into it too. */
	public void save(File file) throws IOException {
		if (options.copyDefaults()) {
			merge(defaults, values);
		}
		file.getParentFile().mkdirs();
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(dumper).dump(values, writer);
		}
	}

	private static Map<String, Object> read(InputStream stream) {
		// A top level that is not a map fails here with ClassCastException, where Bukkit throws
		// InvalidConfigurationException.
		Map<String, Object> map = new Yaml().load(stream);
		return map == null ? new LinkedHashMap<>() : map;
	}

	private static Object find(Map<?, ?> map, String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object present = into.get(entry.getKey());
			if (present == null) {
				into.put(entry.getKey(), entry.getValue());
			} else if (present instanceof Map && entry.getValue() instanceof Map) {
				merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) present);
			}
		}
	}
}
