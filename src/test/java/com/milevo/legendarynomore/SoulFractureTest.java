/*
 * Checks the soul fracture rework that Config.SOUL_FRACTURE_REWORK switches on and off. With the
 * rework on, server-side healing drops a fifth per effect level, and from level five the held item
 * no longer saves the player. With it off, the effect's own max-health penalty applies and lasts
 * only as long as the effect. The helpers build a player at a given effect level, measure a heal,
 * try a lethal hit, and run a block with the setting forced.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoulFractureTest {
	private static MobEffect fracture;

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
		fracture = BuiltInRegistries.f_256974_.m_7745_(new ResourceLocation("legendary_monsters", "soul_fracture"));
	}

	@Test
	void reworkCutsHealingAndTotemsThenTheOldPenaltyFollowsTheEffectWhenOff() {
		// With the setting as loaded, level 3 cuts a heal of 10 to 4 (three fifths off), the same
		// result as with the rework forced on.
		assertEquals(4.0F, healed(false, 3), 1.0E-4F);
		Player doomed = fractured(false, 5, 10.0F);
		doomed.m_5634_(5.0F);
		assertEquals(10.0F, doomed.m_21223_());
		assertFalse(survivesWithTotem(doomed));

		rework(false, () -> {
			Player player = fractured(false, 2, 20.0F);
			player.m_9236_().addFreshEntity(player);
			// With the rework off, the level 2 effect (amplifier 1) takes 40% of max health: 20 ×
			// 0.6 = 12. Health is held down to that value.
			assertEquals(12.0F, player.m_21233_(), 1.0E-4F);
			assertEquals(12.0F, player.m_21223_(), 1.0E-4F);
			// This is a stronger effect lasting 2 ticks. Level 4 takes 80%, so 20 × 0.2 = 4.
			player.addEffect(new MobEffectInstance(fracture, 2, 3));
			player.tick();
			assertEquals(4.0F, player.m_21233_(), 1.0E-4F);
			assertEquals(4.0F, player.m_21223_(), 1.0E-4F);
			player.tick();
			player.tick();
			// Once the short effect runs out, the penalty goes with it. Max health is back to 20,
			// but the lost health is not given back.
			assertEquals(20.0F, player.m_21233_(), 1.0E-4F);
			assertEquals(4.0F, player.m_21223_(), 1.0E-4F);
		});
	}

	@Test
	void healingDropsAFifthPerLevelOnTheServerWithTheReworkOnOnly() {
		rework(true, () -> {
			assertEquals(10.0F, healed(false, 0), 1.0E-4F);
			assertEquals(8.0F, healed(false, 1), 1.0E-4F);
			assertEquals(2.0F, healed(false, 4), 1.0E-4F);
			assertEquals(0.0F, healed(false, 6), 1.0E-4F);
			assertEquals(10.0F, healed(true, 3), 1.0E-4F);
		});
		rework(false, () -> {
			Player player = fractured(false, 5, 10.0F);
			player.m_5634_(5.0F);
			assertEquals(15.0F, player.m_21223_(), 1.0E-4F);
		});
	}

	@Test
	void totemFailsFromLevelFiveWithTheReworkOnOnly() {
		rework(true, () -> assertTrue(survivesWithTotem(fractured(false, 4, 10.0F))));
		rework(false, () -> assertTrue(survivesWithTotem(fractured(false, 5, 10.0F))));
	}

	@Test
	void oldPenaltyIsOnlyKeptWhileTheReworkIsOff() {
		Player player = fractured(false, 3, 20.0F);
		// With the rework off, a tick applies the old level 3 penalty: 20 × 0.4 = 8.
		rework(false, player::tick);
		assertEquals(8.0F, player.m_21233_(), 1.0E-4F);
		rework(true, player::tick);
		assertEquals(20.0F, player.m_21233_(), 1.0E-4F);
		rework(false, () -> {
			Player clean = fractured(false, 0, 20.0F);
			clean.m_9236_().addFreshEntity(clean);
			clean.tick();
			assertEquals(20.0F, clean.m_21233_());
		});
	}

	/**
	 * Effect levels start at 1 and are stored as amplifier level - 1, lasting 100 ticks. A level
	 * of 0 or less adds no effect. Health is set before the effect is added.
	 */
	private static Player fractured(boolean client, int level, float health) {
		Player player = new Player(new Level(client));
		player.m_21153_(health);
		if (level > 0) player.addEffect(new MobEffectInstance(fracture, 100, level - 1));
		return player;
	}

	/** Health gained by a player at 10 of 20 healing 10, after one tick with the effect. */
	private static float healed(boolean client, int level) {
		// Starting at 10 of 20 leaves room for the whole heal, so the gain shows only the cut.
		Player player = fractured(client, level, 10.0F);
		player.tick();
		player.m_5634_(10.0F);
		return player.m_21223_() - 10.0F;
	}

	private static boolean survivesWithTotem(Player player) {
		player.mainHand = new ItemStack(Items.f_42747_);
		player.hurt(DamageSources.generic(), 50.0F);
		// Survival means the player is alive at exactly 1 health with the main hand emptied, so
		// the held item was used up to save it from 50 damage.
		return player.m_6084_() && player.m_21223_() == 1.0F && player.mainHand.isEmpty();
	}

	/**
	 * Forces the setting for the body only. The finally restores the earlier value even when an
	 * assertion fails, so later tests see it unchanged.
	 */
	private static void rework(boolean on, Runnable body) {
		Boolean old = Config.SOUL_FRACTURE_REWORK.get();
		Config.SOUL_FRACTURE_REWORK.set(on);
		try {
			body.run();
		} finally {
			Config.SOUL_FRACTURE_REWORK.set(old);
		}
	}
}
