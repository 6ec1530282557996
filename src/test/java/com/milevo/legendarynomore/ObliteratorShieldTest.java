/*
 * Checks the two switches that let shields block the obliterator's annihilation bomb and its beam.
 * Each scenario builds a fresh level with a player raising a shield. It fires one bomb or beam at
 * that player from the given owner and reports whether the player lost health and whether it got
 * the annihilation effect. A blocked hit leaves both false; an unblocked bomb hurts and applies
 * the effect, and an unblocked beam only hurts. withSwitches restores both switches after each
 * scenario, even when an assertion fails.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ObliteratorShieldTest {
	private static final List<Boolean> BLOCKED = List.of(false, false);
	private static final List<Boolean> HURT = List.of(true, false);
	private static final List<Boolean> HURT_WITH_EFFECT = List.of(true, true);
	/**
	 * A factory rather than an entity, so each scenario's obliterator is created in that
	 * scenario's own level.
	 */
	private static final Function<Level, LivingEntity> OBLITERATOR = ModEntities.THE_OBLITERATOR::create;

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@Test
	void bombAndBeamAreBlockedByShieldsPerSwitch() {
		// Each switch governs only its own projectile: the bomb switch alone blocks the bomb but
		// not the beam, and the beam switch the reverse.
		withSwitches(true, false, () -> {
			assertEquals(BLOCKED, bombed(OBLITERATOR));
			assertEquals(HURT, lasered(OBLITERATOR));
		});
		withSwitches(false, true, () -> {
			assertEquals(HURT_WITH_EFFECT, bombed(OBLITERATOR));
			assertEquals(BLOCKED, lasered(OBLITERATOR));
		});
	}

	@Test
	void anyOtherCauserKeepsTheOriginalSource() {
		withSwitches(true, true, () -> {
			// A player owner, or none at all through level -> null, is not blocked even with both
			// switches on.
			for (Function<Level, LivingEntity> causer : List.<Function<Level, LivingEntity>>of(Player::new, level -> null)) {
				assertEquals(HURT_WITH_EFFECT, bombed(causer));
				assertEquals(HURT, lasered(causer));
			}
		});
	}

	/** A bomb from the owner flies from +Z into a player holding a shield up toward it. */
	private static List<Boolean> bombed(Function<Level, LivingEntity> owner) {
		Level level = new Level(false);
		Player player = shielding(level);
		AnnihilationBombEntity bomb = ModEntities.ANNIHILATION_BOMB.create(level);
		bomb.setOwner(owner.apply(level));
		bomb.setPos(0.0D, 0.5D, 2.0D);
		// A velocity of -1.5 along z carries the bomb from z 2 toward the player in the single
		// tick.
		bomb.m_20334_(0.0D, 0.0D, -1.5D);
		bomb.tick();
		return outcome(player);
	}

	/** A beam from the caster, 5 blocks away at +Z, sweeps toward a player holding a shield up toward it. */
	private static List<Boolean> lasered(Function<Level, LivingEntity> caster) {
		Level level = new Level(false);
		Player player = shielding(level);
		AnnihilationBeamEntity beam = ModEntities.ANNIHILATION_BEAM.create(level);
		beam.caster = caster.apply(level);
		beam.setPos(0.0D, 0.5D, 5.0D);
		// Yaw 180 turns the beam from its spot at +Z back toward the player.
		beam.m_146922_(180.0F);
		beam.tick();
		return outcome(player);
	}

	private static Player shielding(Level level) {
		Player player = new Player(level);
		// The shield is raised before the player joins the level.
		player.startUsingItem(new ItemStack(Items.SHIELD));
		level.addFreshEntity(player);
		return player;
	}

	/** Whether the player lost health, and whether it has the annihilation effect. */
	private static List<Boolean> outcome(Player player) {
		// Health below max means hurt; a non-null m_21124_ result for ANNIHILATION means the
		// effect is on.
		return List.of(player.m_21223_() < player.m_21233_(), player.m_21124_(ModEffects.ANNIHILATION) != null);
	}

	private static void withSwitches(boolean bomb, boolean laser, Runnable run) {
		// Old values are read before anything is set, and the finally block puts them back.
		boolean oldBomb = Config.OBLITERATOR_BOMB_SHIELD_BLOCKING.get();
		boolean oldLaser = Config.OBLITERATOR_LASER_SHIELD_BLOCKING.get();
		Config.OBLITERATOR_BOMB_SHIELD_BLOCKING.set(bomb);
		Config.OBLITERATOR_LASER_SHIELD_BLOCKING.set(laser);
		try {
			run.run();
		} finally {
			Config.OBLITERATOR_BOMB_SHIELD_BLOCKING.set(oldBomb);
			Config.OBLITERATOR_LASER_SHIELD_BLOCKING.set(oldLaser);
		}
	}
}
