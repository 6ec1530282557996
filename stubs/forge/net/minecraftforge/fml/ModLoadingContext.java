// Stand-in for Forge's ModLoadingContext: what the mod being constructed registers (configs, extension points).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
	private static final ModLoadingContext INSTANCE = new ModLoadingContext();
	private final List<ModConfig> configs = new ArrayList<>();
	private final Map<Class<?>, Supplier<?>> extensionPoints = new HashMap<>();
	private String activeModId;

	public static ModLoadingContext get() {
		return INSTANCE;
	}

	/** Set by the start before it constructs a mod; Forge takes it from the active mod container. */
	public void setActiveModId(String modId) {
		activeModId = modId;
	}

	public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
		configs.add(new ModConfig(type, spec, activeModId));
	}

	public List<ModConfig> getConfigs() {
		return configs;
	}

	public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
		extensionPoints.put(point, extension);
	}

	public <T> Optional<T> getExtensionPoint(Class<T> point) {
		return Optional.ofNullable(extensionPoints.get(point)).map(extension -> point.cast(extension.get()));
	}
}
