// Stand-in for Forge's ModConfig: a mod's registered config spec, its type and its file name.
package net.minecraftforge.fml.config;

import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
	private final Type type;
	private final ForgeConfigSpec spec;
	private final String modId;

	public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
		this.type = type;
		this.spec = spec;
		this.modId = modId;
	}

	public ForgeConfigSpec getSpec() {
		return spec;
	}

	public String getModId() {
		return modId;
	}

	/** {@code <modid>-<type>.toml}, e.g. legendarynomore-common.toml. */
	public String getFileName() {
		return (modId + "-" + type + ".toml").toLowerCase(Locale.ROOT);
	}

	public enum Type {
		COMMON, CLIENT, SERVER
	}
}
