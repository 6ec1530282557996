package com.milevo.legendarynomore;

import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ConfigPersistence {
	private ConfigPersistence() {
	}

	/**
	 * Sets each boolean at its path in Config.SPEC and saves the config file. A failed save throws,
	 * so the screen can show its alert.
	 */
	public static void saveDraft(Map<List<String>, Boolean> draft) {
		draft.forEach((path, value) -> Config.SPEC.getValues().<ForgeConfigSpec.BooleanValue>get(path).set(value));
		Config.SPEC.save();
	}
}
