package com.milevo.legendarynomore;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigPersistence {
	private ConfigPersistence() {
	}

	/**
	 * Sets each boolean at its path in Config.SPEC and saves the config file. When that fails the
	 * old values are put back and the failure is thrown, so nothing of the draft takes effect.
	 */
	public static void saveDraft(Map<List<String>, Boolean> draft) {
		Map<ForgeConfigSpec.BooleanValue, Boolean> previous = new LinkedHashMap<>();
		try {
			draft.forEach((path, value) -> {
				ForgeConfigSpec.BooleanValue setting = Config.SPEC.getValues().get(path);
				if (setting == null) throw new IllegalArgumentException("No setting at " + String.join(".", path));
				Boolean old = setting.get();
				setting.set(value);
				previous.put(setting, old);
			});
			Config.SPEC.save();
		} catch (RuntimeException failure) {
			previous.forEach((setting, value) -> setting.set(value));
			throw failure;
		}
	}
}
