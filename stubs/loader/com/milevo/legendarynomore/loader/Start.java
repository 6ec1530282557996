// Stand-in for Forge's mod loading (the start): does Forge's part for the boss mod and this mod, with the mixins applied by the loader.
package com.milevo.legendarynomore.loader;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.milevo.legendarynomore.Legendarynomore;
import com.milevo.legendarynomore.SoulFractureEvents;

import net.miauczel.legendary_monsters.LegendaryMonsters;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Start {
	private static final Logger LOGGER = LoggerFactory.getLogger(Start.class);
	private static boolean started;

	private Start() {
	}

	/** Starts a physical client with its game directory in the first argument, "run" by default. */
	public static void main(String[] args) throws IOException {
		start(Path.of(args.length > 0 ? args[0] : "run"));
	}

	/** Runs once per JVM: constructs the mods, registers the event subscriber and loads the config files. */
	public static synchronized void start(Path gameDir) throws IOException {
		if (started) return;
		started = true;
		new LegendaryMonsters();
		ModLoadingContext.get().setActiveModId(Legendarynomore.MODID);
		new Legendarynomore();
		// Forge registers each @Mod.EventBusSubscriber class it finds; the mod has this one.
		MinecraftForge.EVENT_BUS.register(SoulFractureEvents.class);
		for (ModConfig config : ModLoadingContext.get().getConfigs()) {
			Path file = gameDir.resolve("config").resolve(config.getFileName());
			Files.createDirectories(file.getParent());
			CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
			loaded.load();
			config.getSpec().setConfig(loaded);
			LOGGER.info("Loaded {} config from {}", config.getModId(), file.toAbsolutePath());
		}
		LOGGER.info("Started {} with its mixins applied by {}", Legendarynomore.MODID, Start.class.getClassLoader().getClass().getSimpleName());
	}
}
