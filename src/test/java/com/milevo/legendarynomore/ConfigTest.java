/*
 * Checks that an advantage switch governs only the boss it was defined for. Flipping the
 * hovering_hurricane max-health switch changes the answer for a hurricane, while an ambusher,
 * which has no such switch, gets true either way.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.List;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.Test;

class ConfigTest {
	@Test
	void perBossSwitchFollowsItsEntityTypeAndOthersKeepTheBossModsBehaviour() throws Exception {
		Start.start(Path.of("target/run"));
		Level level = new Level(false);
		Entity hurricane = ModEntities.HOVERING_HURRICANE.create(level);
		Entity ambusher = ModEntities.AMBUSHER.create(level);
		// The value map is keyed by group and then name, the same path form ConfigPersistence
		// uses.
		ForgeConfigSpec.BooleanValue hurricaneSwitch = Config.SPEC.getValues().get(List.of("hovering_hurricane", "max_health_damage"));

		hurricaneSwitch.set(true);
		assertTrue(Config.maxHealthDamageEnabled(hurricane));
		hurricaneSwitch.set(false);
		assertFalse(Config.maxHealthDamageEnabled(hurricane));
		// The ambusher has no max-health switch, so it keeps the boss mod's bonus.
		assertTrue(Config.maxHealthDamageEnabled(ambusher));
	}
}
