package com.milevo.legendarynomore;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;

/** Shared by the Cloud Golem tests: a golem at the origin facing +Z and a player in one level; cloud_golem switches restored after each test. */
abstract class CloudGolemArena {
	private final Map<ForgeConfigSpec.BooleanValue, Boolean> saved = new HashMap<>();
	final Level level = new Level(false);
	final Cloud_GolemEntity golem = ModEntities.CLOUD_GOLEM.create(level);
	final Player player = new Player(level);

	CloudGolemArena() {
		level.addFreshEntity(golem);
		level.addFreshEntity(player);
	}

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@AfterEach
	void restoreSwitches() {
		saved.forEach(ForgeConfigSpec.ConfigValue::set);
	}

	/** Sets a switch of the cloud_golem group until the test ends. */
	void set(String name, boolean value) {
		ForgeConfigSpec.BooleanValue setting = Config.SPEC.getValues().get("cloud_golem." + name);
		saved.putIfAbsent(setting, setting.get());
		setting.set(value);
	}
}
