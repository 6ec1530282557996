// Stand-in for Forge's ForgeConfigSpec: typed values with defaults, comments and translation keys, bound to a TOML config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.file.FileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ForgeConfigSpec {
	private final Config spec;
	private final Config values;
	private CommentedConfig config;

	private ForgeConfigSpec(Config spec, Config values) {
		this.spec = spec;
		this.values = values;
	}

	/** Groups as nested configs, each setting as its ValueSpec, in definition order. */
	public UnmodifiableConfig getSpec() {
		return spec;
	}

	/** Groups as nested configs, each setting as its ConfigValue, in definition order. */
	public UnmodifiableConfig getValues() {
		return values;
	}

	/**
	 * Binds the spec to a loaded config, corrects it (unknown entries dropped, missing or
	 * wrong-typed ones set to their defaults, comments written) and saves it when it is a file.
	 */
	public void setConfig(CommentedConfig config) {
		Map<String, Object> loaded = new HashMap<>(config.valueMap());
		config.clear();
		correct(spec, loaded, config);
		this.config = config;
		save();
	}

	public void save() {
		if (config == null) throw new IllegalStateException("Cannot save a config that is not loaded");
		if (config instanceof FileConfig file) file.save();
	}

	/** Refills config in the spec's order from the loaded entries, keeping those of the right type. */
	private static void correct(UnmodifiableConfig spec, Map<String, Object> loaded, CommentedConfig config) {
		spec.valueMap().forEach((key, entry) -> {
			Object current = loaded.get(key);
			if (entry instanceof UnmodifiableConfig group) {
				CommentedConfig child = config.createSubConfig();
				correct(group, current instanceof UnmodifiableConfig old ? old.valueMap() : Map.of(), child);
				current = child;
			} else {
				ValueSpec value = (ValueSpec) entry;
				if (current == null || current.getClass() != value.getDefault().getClass()) current = value.getDefault();
				config.setComment(List.of(key), value.getComment());
			}
			config.valueMap().put(key, current);
		});
	}

	private static Config ordered() {
		return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
	}

	public static class Builder {
		private final Config spec = ordered();
		private final Config values = ordered();
		private final List<ConfigValue<?>> defined = new ArrayList<>();
		private final List<String> group = new ArrayList<>();
		private String comment;
		private String translation;

		public Builder comment(String... lines) {
			comment = String.join("\n", lines);
			return this;
		}

		public Builder translation(String key) {
			translation = key;
			return this;
		}

		public Builder push(String name) {
			group.add(name);
			return this;
		}

		public Builder pop() {
			group.remove(group.size() - 1);
			return this;
		}

		public BooleanValue define(String name, boolean defaultValue) {
			List<String> path = new ArrayList<>(group);
			path.add(name);
			spec.set(path, new ValueSpec(defaultValue, comment, translation));
			BooleanValue value = new BooleanValue(List.copyOf(path), defaultValue);
			values.set(path, value);
			defined.add(value);
			comment = null;
			translation = null;
			return value;
		}

		public ForgeConfigSpec build() {
			ForgeConfigSpec built = new ForgeConfigSpec(spec, values);
			defined.forEach(value -> value.spec = built);
			return built;
		}
	}

	public static class ValueSpec {
		private final Object defaultValue;
		private final String comment;
		private final String translationKey;

		private ValueSpec(Object defaultValue, String comment, String translationKey) {
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.translationKey = translationKey;
		}

		public Object getDefault() {
			return defaultValue;
		}

		public String getComment() {
			return comment;
		}

		public String getTranslationKey() {
			return translationKey;
		}
	}

	public static class ConfigValue<T> {
		private final List<String> path;
		private final T defaultValue;
		private ForgeConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue) {
			this.path = path;
			this.defaultValue = defaultValue;
		}

		/** The loaded value; the default while no config is loaded. */
		public T get() {
			return spec == null || spec.config == null ? defaultValue : spec.config.get(path);
		}

		public void set(T value) {
			if (spec == null || spec.config == null) throw new IllegalStateException("Cannot set " + path + " before the config is loaded");
			spec.config.set(path, value);
		}

		public void save() {
			spec.save();
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, boolean defaultValue) {
			super(path, defaultValue);
		}
	}
}
