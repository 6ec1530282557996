package com.milevo.legendarynomore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigPersistence {
	private ConfigPersistence() {
	}

	/**
	 * Sets each boolean at its path in Config.SPEC and saves the config file. A failed save puts the
	 * earlier values back and throws, so the screen can show its alert.
	 */
	public static void saveDraft(Map<List<String>, Boolean> draft) {
		Map<List<String>, Boolean> before = new HashMap<>();
		draft.keySet().forEach(path -> before.put(path, setting(path).get()));
		draft.forEach((path, value) -> setting(path).set(value));
		try {
			Config.SPEC.save();
		} catch (RuntimeException failure) {
			before.forEach((path, value) -> setting(path).set(value));
			throw failure;
		}
	}

	private static ForgeConfigSpec.BooleanValue setting(List<String> path) {
		return Config.SPEC.getValues().get(path);
	}
}
