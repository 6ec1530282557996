/*
 * Checks four switches on the ambusher and the ancient guardian. One shortens the ambusher's
 * attack range, two decide whether each mob turns on players who hit it from range, and one makes
 * the guardian ignore hits during some of its attacks. Hits come in four shapes: a direct melee
 * hit, an arrow, indirect magic through an area cloud, and a source carrying only the projectile
 * tag. A mob counts as retaliating when m_5448_ returns the player who hit it. An AmbusherEntity
 * built with the zombie type is the control that the switches leave alone, and with sets all four
 * switches for one block and restores them afterwards.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;

import net.miauczel.legendary_monsters.entity.ModEntities;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.AmbusherEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RetaliationTest {
	private static final BiConsumer<Player, IAnimatedMonster> MELEE = (player, mob) -> mob.hurt(DamageSources.mobAttack(player), 1.0F);
	/**
	 * The damage is dealt by an arrow owned by the player rather than by the player itself.
	 */
	private static final BiConsumer<Player, IAnimatedMonster> SHOOT = (player, mob) -> {
		AbstractArrow arrow = new AbstractArrow(player.m_9236_());
		arrow.setOwner(player);
		arrow.hitEntity(mob, 1.0F);
	};
	/** Direct entity differs from the causer, with no projectile tag and no projectile. */
	private static final BiConsumer<Player, IAnimatedMonster> MAGIC = (player, mob) -> mob.hurt(DamageSources.indirectMagic(new AreaEffectCloud(player.m_9236_()), player), 1.0F);
	/** Only the projectile tag: the player is both direct and causing entity. */
	private static final BiConsumer<Player, IAnimatedMonster> TAGGED = (player, mob) -> mob.hurt(new DamageSource(DamageSources.holder(DamageTypes.MOB_ATTACK, DamageTypeTags.f_268524_), player), 1.0F);

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@Test
	void ambusherStrikesOnlyUpCloseAndArrowsProvokeRetaliationPerSwitch() {
		with(true, false, false, true, () -> {
			Level level = new Level(false);
			AmbusherEntity ambusher = ModEntities.AMBUSHER.create(level);
			// At 4 blocks, 15 ticks of an ambusher targeting the player do no harm; moved to 2
			// blocks, the player is hit within 15 more ticks.
			Player player = player(level, 0.0D, 0.0D, 4.0D);
			ambusher.setTarget(player);
			tick(ambusher, 15);
			assertFalse(hurt(player));
			player.setPos(0.0D, 0.0D, 2.0D);
			tick(ambusher, 15);
			assertTrue(hurt(player));
			assertFalse(retaliates(ModEntities.AMBUSHER, SHOOT));
			// Flipping the ambusher's ranged switch inside the block is enough for an arrow to
			// provoke it; with restores the switch afterwards.
			Config.AMBUSHER_RANGED_RETALIATION.set(true);
			assertTrue(retaliates(ModEntities.AMBUSHER, SHOOT));
			// With the while-attacking switch on, the guardian in state 4 ignores a melee hit.
			assertFalse(retaliates(ModEntities.ANCIENT_GUARDIAN, 4, MELEE));
		});
	}

	@Test
	void attackGoalStartsBelowThreeBlocksForTheAmbusherOnly() {
		with(true, false, false, true, () -> {
			// The goal counts as started when the attack state is 1 after one tick. 2.99 starts,
			// while exactly 3.0 and 4.0 do not, and the zombie-typed control starts even at 4.
			assertEquals(List.of(true, false, false), List.of(starts(ModEntities.AMBUSHER, 2.99D), starts(ModEntities.AMBUSHER, 3.0D), starts(ModEntities.AMBUSHER, 4.0D)));
			assertTrue(starts(EntityType.ZOMBIE, 4.0D));
		});
		// With the short range off, the ambusher starts at 4 blocks as well.
		with(false, false, false, true, () -> assertTrue(starts(ModEntities.AMBUSHER, 4.0D)));
	}

	/** Close, up high (3D distance 3.5 but 2.5 across), 3.16 across, and 4 behind. */
	@Test
	void areaAttackReachesThreeBlocksAcross() {
		with(true, false, false, true, () -> assertEquals(List.of(true, true, false, false), struck()));
		// With the short range off, all four players are hit, so the limit of three blocks across
		// comes from the switch alone.
		with(false, false, false, true, () -> assertEquals(List.of(true, true, true, true), struck()));
	}

	@Test
	void onlyDirectMeleeHitsProvokeRetaliationWithRangedSwitchOff() {
		for (EntityType<? extends IAnimatedMonster> type : List.of(ModEntities.AMBUSHER, ModEntities.ANCIENT_GUARDIAN)) {
			// Both ranged switches off: only MELEE provokes either mob. Both on: every one of the
			// four shapes does.
			with(true, false, false, false, () -> assertEquals(List.of(true, false, false, false), sources(type)));
			with(true, true, true, false, () -> assertEquals(List.of(true, true, true, true), sources(type)));
		}
		with(true, true, false, false, () -> {
			// Only the ambusher's ranged switch is on, so only the ambusher reacts to the arrow.
			assertTrue(retaliates(ModEntities.AMBUSHER, SHOOT));
			assertFalse(retaliates(ModEntities.ANCIENT_GUARDIAN, SHOOT));
		});
		// The guardian's switch alone leaves the ambusher ignoring arrows.
		with(true, false, true, false, () -> assertFalse(retaliates(ModEntities.AMBUSHER, SHOOT)));
		// The zombie-typed control retaliates against an arrow even with both ranged switches off.
		with(true, false, false, false, () -> assertTrue(retaliates(EntityType.ZOMBIE, SHOOT)));
	}

	@Test
	void guardianSkipsRetaliationDuringItsListedAttacks() {
		with(true, true, true, true, () -> {
			// States 3, 4, 6, 8, 15, 16 and 17 suppress the guardian's retaliation, while 0, 5, 7
			// and 9 do not. The ambusher is unaffected by state 4.
			for (int state : new int[] {3, 4, 6, 8, 15, 16, 17}) assertFalse(retaliates(ModEntities.ANCIENT_GUARDIAN, state, MELEE), "state " + state);
			for (int state : new int[] {0, 5, 7, 9}) assertTrue(retaliates(ModEntities.ANCIENT_GUARDIAN, state, MELEE), "state " + state);
			assertTrue(retaliates(ModEntities.AMBUSHER, 4, MELEE));
		});
		// With the while-attacking switch off, the guardian retaliates even in state 4.
		with(true, true, true, false, () -> assertTrue(retaliates(ModEntities.ANCIENT_GUARDIAN, 4, MELEE)));
	}

	private static List<Boolean> struck() {
		Level level = new Level(false);
		AmbusherEntity ambusher = ModEntities.AMBUSHER.create(level);
		List<Player> players = List.of(player(level, 2.9D, 0.0D, 0.0D), player(level, 0.0D, 2.5D, 2.5D), player(level, 3.0D, 0.0D, 1.0D), player(level, 0.0D, 0.0D, -4.0D));
		// The attack is called directly, with no tick and no target set.
		ambusher.AreaAttack(5.0F, 2.0F);
		return players.stream().map(RetaliationTest::hurt).toList();
	}

	private static boolean starts(EntityType<?> type, double distance) {
		Level level = new Level(false);
		// Builds an AmbusherEntity with the given type, so the zombie case runs the same class
		// under another type.
		AmbusherEntity ambusher = new AmbusherEntity(type, level);
		ambusher.setTarget(player(level, 0.0D, 0.0D, distance));
		ambusher.tick();
		return ambusher.getAttackState() == 1;
	}

	private static List<Boolean> sources(EntityType<? extends IAnimatedMonster> type) {
		return List.of(MELEE, SHOOT, MAGIC, TAGGED).stream().map(hit -> retaliates(type, hit)).toList();
	}

	private static boolean retaliates(EntityType<?> type, BiConsumer<Player, IAnimatedMonster> hit) {
		return retaliates(type, 0, hit);
	}

	/** Whether the mob, hurt while in the state, turns on the player who hit it. */
	private static boolean retaliates(EntityType<?> type, int state, BiConsumer<Player, IAnimatedMonster> hit) {
		Level level = new Level(false);
		// For the zombie type an AmbusherEntity is built with that type, as in starts; any other
		// type is created from its registration and cast.
		IAnimatedMonster mob = type == EntityType.ZOMBIE ? new AmbusherEntity(type, level) : (IAnimatedMonster) type.create(level);
		mob.setAttackState(state);
		Player player = player(level, 0.0D, 0.0D, 1.0D);
		hit.accept(player, mob);
		return mob.m_5448_() == player;
	}

	private static Player player(Level level, double x, double y, double z) {
		Player player = new Player(level);
		player.setPos(x, y, z);
		level.addFreshEntity(player);
		return player;
	}

	private static boolean hurt(Player player) {
		return player.m_21223_() < player.m_21233_();
	}

	private static void tick(IAnimatedMonster mob, int ticks) {
		for (int i = 0; i < ticks; i++) mob.tick();
	}

	private static void with(boolean shortRange, boolean ambusherRanged, boolean guardianRanged, boolean whileAttacking, Runnable run) {
		List<ForgeConfigSpec.BooleanValue> switches = List.of(Config.AMBUSHER_SHORT_ATTACK_RANGE, Config.AMBUSHER_RANGED_RETALIATION,
			Config.ANCIENT_GUARDIAN_RANGED_RETALIATION, Config.ANCIENT_GUARDIAN_DISABLE_RETALIATION_WHILE_ATTACKING);
		// A snapshot taken before anything is set, in the same order as switches, so the finally
		// block restores each one by index.
		List<Boolean> old = switches.stream().map(ForgeConfigSpec.BooleanValue::get).toList();
		List<Boolean> now = List.of(shortRange, ambusherRanged, guardianRanged, whileAttacking);
		try {
			for (int i = 0; i < 4; i++) switches.get(i).set(now.get(i));
			run.run();
		} finally {
			for (int i = 0; i < 4; i++) switches.get(i).set(old.get(i));
		}
	}
}
