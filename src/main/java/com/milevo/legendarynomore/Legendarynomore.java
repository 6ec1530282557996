package com.milevo.legendarynomore;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Legendarynomore.MODID)
public final class Legendarynomore {
	public static final String MODID = "legendarynomore";
	public static final Logger LOGGER = LogUtils.getLogger();

	/**
	 * Registers the network message and common config during mod construction. Per-boss settings
	 * live in the TOML file named in the log.
	 */
	public Legendarynomore() {
		NetworkHandler.init();
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
		LOGGER.info("Legendary No More loaded: per-boss protections are controlled by legendarynomore-common.toml");
	}
}
