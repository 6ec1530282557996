/*
 * Mod entry point: it sets up the network channel and registers the common config spec. On the
 * client it also registers a factory that opens the mod's config screen from the mods list.
 */
package com.milevo.legendarynomore;

import com.milevo.legendarynomore.client.ConfigScreen;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Legendarynomore.MODID)
public final class Legendarynomore {
	public static final String MODID = "legendarynomore";
	public static final Logger LOGGER = LogUtils.getLogger();

	public Legendarynomore() {
		// Message id 0 is registered while the mod is constructed, so the channel knows it before
		// it is used.
		NetworkHandler.init();
		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
		// The mods list opens the config screen; the nested supplier keeps client classes unloaded elsewhere.
		DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ModLoadingContext.get().registerExtensionPoint(
			ConfigScreenHandler.ConfigScreenFactory.class,
			() -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new ConfigScreen(parent))));
		// The file named here is the one Forge creates for a COMMON config that is registered
		// without an explicit file name.
		LOGGER.info("Legendary No More loaded: per-boss protections are controlled by legendarynomore-common.toml");
	}
}
