/*
 * Checks that ShieldHitEffects holds back a hit's side effects until it knows whether a shield
 * fully blocked that hit. It goes through the Withered Abomination's smash and melee strike and a
 * Chorus Bomb's collision, and also drives the effect, hurt, runAttack and finish calls directly.
 * A ShieldRule listener on the Forge event bus lets a test make one player's block partial and
 * cancel another's. Its fields are cleared after each test, so a later test's players are
 * unaffected unless it sets them again. Fully blocking players must end at full health with no
 * effects, while partial, cancelled and unshielded ones keep both damage and effects.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Withered_AbominationEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Chorus_BombEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ShieldHitEffectsTest {
	/** A ShieldBlockEvent listener: blocks only 2 of a hit on one entity, cancels the block of another. */
	public static class ShieldRule {
		LivingEntity partial;
		LivingEntity cancelled;

		@SubscribeEvent
		public void onBlock(ShieldBlockEvent event) {
			// Matched by identity; with both fields null, no entity is matched.
			if (event.getEntity() == partial) event.setBlockedDamage(2.0F);
			if (event.getEntity() == cancelled) event.setCanceled(true);
		}
	}

	private static final ShieldRule RULE = new ShieldRule();

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
		// Registered once for the class; the two fields decide, test by test, which players it
		// affects.
		MinecraftForge.EVENT_BUS.register(RULE);
	}

	@AfterEach
	void clearRule() {
		RULE.partial = null;
		RULE.cancelled = null;
	}

	@Test
	void theAbominationsSmashSparesTheFullyBlockingPlayerItsEffects() {
		Level level = new Level(false);
		Withered_AbominationEntity boss = boss(level);
		ServerPlayer blocker = player(level, -1.0D, 2.0D, true);
		ServerPlayer open = player(level, 1.0D, 2.0D, false);
		boss.setTarget(blocker);
		// Smash at tick 10 (8 damage, wither), then a melee strike (2 damage, slowness) at tick 16.
		for (int i = 0; i < 20; i++) boss.tick();

		assertEquals(20.0F, blocker.m_21223_());
		assertTrue(blocker.getActiveEffects().isEmpty());
		// The open player ends at 20 - 8 - 2 = 10 with two effects, one from each attack.
		assertEquals(10.0F, open.m_21223_());
		assertEquals(2, open.getActiveEffects().size());
	}

	@Test
	void partialAndCancelledBlocksKeepTheEffects() {
		Level level = new Level(false);
		RULE.partial = player(level, -1.0D, 2.0D, true);
		RULE.cancelled = player(level, 1.0D, 2.0D, true);
		// Both players are hit by the same attack. The partial block keeps 2 of the 8 off, leaving
		// 14; the cancelled block takes the full 8, leaving 12. Each still gets the attack's one
		// effect.
		boss(level).AreaAttack(4.0F, 8.0F, 100);
		assertEquals(14.0F, RULE.partial.m_21223_());
		assertEquals(12.0F, RULE.cancelled.m_21223_());
		assertEquals(1, RULE.partial.getActiveEffects().size());
		assertEquals(1, RULE.cancelled.getActiveEffects().size());
	}

	@Test
	void queuedNestedAndNeverHitEffects() {
		Level level = new Level(false);
		DamageSource hit = DamageSources.mobAttack(boss(level));
		ServerPlayer blocker = player(level, -1.0D, 2.0D, true);
		ServerPlayer open = player(level, 1.0D, 2.0D, false);
		List<String> applied = new ArrayList<>();

		// Effects queued before their hits; the inner hit must not take over the outer blocked one.
		ShieldHitEffects effects = new ShieldHitEffects();
		// A false result means the effect was queued rather than run.
		assertFalse(effects.effect(blocker, () -> applied.add("blocker")));
		assertFalse(effects.effect(open, () -> applied.add("open")));
		// The inner hurt on open runs inside the outer hurt on blocker. Open's effect fires after
		// its unblocked hit, while blocker's stays held because its own hit was blocked.
		effects.hurt(blocker, () -> {
			effects.hurt(open, () -> open.hurt(hit, 4.0F));
			return blocker.hurt(hit, 4.0F);
		});
		assertEquals(List.of("open"), applied);
		// An effect for blocker queued after its blocked hit is not run either.
		assertFalse(effects.effect(blocker, () -> applied.add("blocker later")));
		// finish drops blocker's queued effects instead of running them.
		effects.finish();
		assertEquals(List.of("open"), applied);

		// Targets never hit through hurt: run at the end unless a block in the attack marked them.
		applied.clear();
		ShieldHitEffects attack = new ShieldHitEffects();
		// Inside runAttack every effect waits, even for a player never hurt through hurt. At the
		// end open's effect runs and blocker's is dropped, since its shield blocked a hit during
		// the attack.
		attack.runAttack(() -> {
			attack.effect(blocker, () -> applied.add("blocker"));
			blocker.hurt(hit, 4.0F);
			attack.effect(open, () -> applied.add("open"));
			assertTrue(applied.isEmpty());
		});
		assertEquals(List.of("open"), applied);
	}

	@Test
	void aChorusBombsCollisionRunsThroughOneAttack() {
		Level level = new Level(false);
		ServerPlayer struck = player(level, 0.0D, 3.0D, true);
		ServerPlayer near = player(level, 1.5D, 3.0D, false);
		Chorus_BombEntity bomb = ModEntities.CHORUS_BOMB.create(level);
		bomb.setPos(0.0D, 1.0D, 0.0D);
		// Starting 1 up at the origin, the bomb moves 0.5 along z per tick toward struck at z 3.
		// The loop stops once m_6084_ turns false, or after 10 ticks.
		bomb.m_20334_(0.0D, 0.0D, 0.5D);
		level.addFreshEntity(bomb);
		for (int i = 0; i < 10 && bomb.m_6084_(); i++) bomb.tick();

		assertTrue(bomb.m_213877_());
		// The shielding player struck by the bomb keeps full health and no effects, while near,
		// 1.5 to the side, gets one effect from the same attack.
		assertEquals(20.0F, struck.m_21223_());
		assertTrue(struck.getActiveEffects().isEmpty());
		assertEquals(1, near.getActiveEffects().size());
	}

	private static Withered_AbominationEntity boss(Level level) {
		Withered_AbominationEntity boss = ModEntities.WITHERED_ABOMINATION.create(level);
		level.addFreshEntity(boss);
		return boss;
	}

	/** A player ahead (+Z) of the origin, facing back toward it. */
	private static ServerPlayer player(Level level, double x, double z, boolean shield) {
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(x, 0.0D, z);
		// Yaw 180 faces the player back toward the origin, so a raised shield points at attacks
		// coming from there.
		player.m_146922_(180.0F);
		// The shield is raised before the player joins the level.
		if (shield) player.startUsingItem(new ItemStack(Items.SHIELD));
		level.addFreshEntity(player);
		return player;
	}
}
