/*
 * Tests the Endersent smash rework against its switch, which is read at each BeforeEach and put
 * back afterwards. Each case builds a fresh server level with an Endersent at the origin and a
 * player it targets, ticks it or calls its attacks, then reads where it faces and which players
 * carry both damage and the stun effect. With the switch on, the smash covers a rectangle along
 * the body yaw, the turn locks during a smash, and the Endersent faces its target after
 * teleporting; with it off, the boss mod's radius and tracking return. A client copy must take the
 * flag from the server's synched data.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling.EndersentEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class EndersentSmashTest {
	private boolean rework;

	@BeforeEach
	void start() throws Exception {
		Start.start(Path.of("target/run"));
		// Remembered so that restore leaves the switch as the next test expects to find it.
		rework = Config.ENDERSENT_REWORK.get();
	}

	@AfterEach
	void restore() {
		Config.ENDERSENT_REWORK.set(rework);
	}

	/** On: the rectangle ahead, a locked yaw and facing after a teleport. Off: the boss mod's radius and tracking. */
	@ParameterizedTest
	@ValueSource(booleans = {true, false})
	void smashHitsTheRectangleKeepsItsYawAndFacesAfterTeleport(boolean on) {
		Config.ENDERSENT_REWORK.set(on);
		EndersentEntity endersent = targeting(0, 4);
		// beside stands at (3, 1), off the front line, where only the boss mod's radius reaches.
		ServerPlayer front = (ServerPlayer) endersent.m_5448_(), beside = player(endersent.m_9236_(), 3, 1);
		endersent.tick();
		assertEquals(4, endersent.getAttackState());
		// Each tick moves the front player 20 degrees further round at 4 blocks. With the rework
		// the yaw stays at 0; without it the yaw follows, e.g. 60 at step 3.
		for (int step = 1; step < EndersentEntity.SMASH_TICK - 1; step++) {
			at(front, 20 * step, 4);
			endersent.tick();
			assertYaw(on ? 0 : 20 * step, endersent);
		}
		// This tick lands the smash.
		endersent.tick();
		assertTrue(struck(front));
		assertEquals(!on, struck(beside));

		// A target 40 blocks along +X. One tick teleports the Endersent to x 36, 4 blocks short;
		// with the rework it then faces the target at -90 (atan2(0, 40) minus 90), while without
		// it the yaw reaches only -30.
		EndersentEntity far = targeting(40, 0);
		far.tick();
		assertEquals(36, far.m_20185_(), 1.0E-6D);
		assertYaw(on ? -90 : -30, far);
	}

	@Test
	void theRectangleFollowsTheBodyYawAndIsShorterForTheCloseSmash() {
		Config.ENDERSENT_REWORK.set(true);
		// In state 4 the rectangle reaches (0, 5.6) and (1.6, -0.2); state 5 stops short of 5.6
		// ahead but reaches 4.9.
		assertTrue(hits(4, 0, 0, 5.6));
		assertTrue(hits(4, 0, 1.6, -0.2));
		assertFalse(hits(5, 0, 0, 5.6));
		assertTrue(hits(5, 0, 0, 4.9));
		// Body yaw -90 points the rectangle along +X, so (5.6, 0) is hit and (0, 4) is not. State
		// 1 misses 5.6 ahead but hits (3, 1).
		assertTrue(hits(6, -90, 5.6, 0));
		assertFalse(hits(6, -90, 0, 4));
		assertFalse(hits(1, 0, 0, 5.6));
		assertTrue(hits(1, 0, 3, 1));
	}

	@Test
	void singleHandSmashTracksUntilTickTenThenLocks() {
		Config.ENDERSENT_REWORK.set(true);
		EndersentEntity endersent = targeting(0, 5);
		ServerPlayer target = (ServerPlayer) endersent.m_5448_();
		endersent.tick();
		assertEquals(3, endersent.getAttackState());
		// The target moves 10 degrees a tick at 5 blocks; the yaw follows up to 90 at tick 10 and
		// stays there afterwards.
		for (int tick = 2; tick <= 16; tick++) {
			at(target, 10 * (tick - 1), 5);
			// Forcing the yaw back to 0 after tick 10 shows that the lock restores the locked
			// angle rather than merely stopping the turn.
			if (tick > 10) endersent.m_146922_(0);
			endersent.tick();
			assertYaw(10 * Math.min(tick - 1, 9), endersent);
		}
	}

	@Test
	void teleportsFaceTheTargetAndReAimALockedSmash() {
		Config.ENDERSENT_REWORK.set(true);
		EndersentEntity endersent = targeting(0, 4);
		ServerPlayer target = (ServerPlayer) endersent.m_5448_();
		// A random teleport must end facing the target, wherever it lands.
		endersent.teleportRandomly();
		assertYaw(facing(endersent, target), endersent);
		// State 4 is the locked smash; teleporting to a target moved 20 blocks along +X must
		// re-aim it.
		endersent.setAttackState(4);
		target.setPos(20, 0, 0);
		endersent.teleportToTarget();
		endersent.tick();
		endersent.tick();
		// Two ticks after teleportToTarget it stands exactly 4 blocks from the target.
		assertEquals(4, endersent.m_20270_(target), 1.0E-4D);
		assertYaw(facing(endersent, target), endersent);
	}

	@Test
	void aClientEndersentReadsTheServersFlagNotItsConfig() {
		Config.ENDERSENT_REWORK.set(false);
		EndersentEntity server = ModEntities.ENDERSENT.create(new Level(false));
		EndersentEntity client = ModEntities.ENDERSENT.create(new ClientLevel());
		server.tick();
		client.m_20088_().copyFrom(server.m_20088_());
		// The client's config now says on, yet the client reports the off value copied from the
		// server until the next server tick and copy.
		Config.ENDERSENT_REWORK.set(true);
		assertFalse(((EndersentSmashState) client).legendaryNoMore$smashReworkEnabled());
		server.tick();
		client.m_20088_().copyFrom(server.m_20088_());
		assertTrue(((EndersentSmashState) client).legendaryNoMore$smashReworkEnabled());
	}

	private static boolean hits(int state, float bodyYaw, double x, double z) {
		EndersentEntity endersent = targeting(x, z);
		endersent.setAttackState(state);
		endersent.f_20883_ = bodyYaw;
		// Every case makes the same AreaAttack call, so only the state, the body yaw and the
		// player's position differ.
		endersent.AreaAttack(5.5F, 2.0F, 180.0F, 6.0F, 40);
		return struck((ServerPlayer) endersent.m_5448_());
	}

	/** An Endersent at the origin of a new server level, targeting a player at (x, 0, z). */
	private static EndersentEntity targeting(double x, double z) {
		Level level = new Level(false);
		EndersentEntity endersent = ModEntities.ENDERSENT.create(level);
		level.addFreshEntity(endersent);
		// Each call gets its own level, so players from one case cannot be struck in another.
		endersent.setTarget(player(level, x, z));
		return endersent;
	}

	private static ServerPlayer player(Level level, double x, double z) {
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(x, 0, z);
		level.addFreshEntity(player);
		return player;
	}

	/** Puts the player at the distance from the origin in the direction of the yaw (yaw 0 is +Z). */
	private static void at(ServerPlayer player, float yaw, double distance) {
		// Yaw 0 is +Z and yaw 90 is -X; e.g. yaw 90 at 5 blocks gives (-5, 0, 0).
		player.setPos(-Math.sin(Math.toRadians(yaw)) * distance, 0, Math.cos(Math.toRadians(yaw)) * distance);
	}

	private static boolean struck(ServerPlayer player) {
		// A player counts as struck only when both hurt and stunned; damage alone does not count.
		return player.m_21223_() < player.m_21233_() && player.m_21124_(EndersentEntity.STUN) != null;
	}

	private static float facing(Entity from, Entity to) {
		// Uses the same convention as at: a target at (20, 0, 0) seen from the origin gives
		// atan2(0, 20) - 90 = -90.
		return (float) Math.toDegrees(Math.atan2(to.m_20189_() - from.m_20189_(), to.m_20185_() - from.m_20185_())) - 90.0F;
	}

	private static void assertYaw(float yaw, EndersentEntity endersent) {
		// Wrapping makes yaws a full turn apart compare equal; both yaw fields must match the
		// expected yaw.
		assertEquals(0, Mth.wrapDegrees(endersent.m_146908_() - yaw), 0.01F);
		assertEquals(0, Mth.wrapDegrees(endersent.f_20883_ - yaw), 0.01F);
	}
}
