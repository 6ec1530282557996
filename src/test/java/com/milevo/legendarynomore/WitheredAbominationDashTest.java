package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Withered_AbominationEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WitheredAbominationDashTest {
	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
	}

	@Test
	void theDashStopsAtTheEdgeOfADeepDropButNotOfAStep() {
		Withered_AbominationEntity deep = dash(12);
		assertEquals(12, deep.getAttackState());
		assertEquals(0.0D, deep.m_20186_());
		// Its 2-wide hitbox still on the floor, which ends at z = 7.
		assertTrue(deep.m_20189_() > 5.0D && deep.m_20189_() + 1.0D <= 7.0D, "z " + deep.m_20189_());

		Withered_AbominationEntity step = dash(3);
		assertEquals(11, step.getAttackState());
		assertEquals(-3.0D, step.m_20186_());
		assertTrue(step.m_20189_() > 12.0D, "z " + step.m_20189_());
	}

	@Test
	void samplingFollowsTheMoveAndSkipsATinyOne() {
		// A 2-wide floor strip (x from -1 to 1) running along z; the boss 2 blocks above it.
		Withered_AbominationEntity boss = onFloor(2.0D);
		boss.m_6478_(MoverType.SELF, new Vec3(0.0D, 0.0D, 0.5D));
		assertEquals(11, boss.getAttackState());
		assertEquals(0.5D, boss.m_20189_());
		// Diagonally, the points past the hitbox leave the strip: stopped, the fall kept.
		boss.m_6478_(MoverType.SELF, new Vec3(0.3D, -0.5D, 0.4D));
		assertEquals(12, boss.getAttackState());
		assertEquals(0.0D, boss.m_20185_());
		assertEquals(0.5D, boss.m_20189_());
		assertEquals(1.5D, boss.m_20186_());

		// The hitbox edge is at the strip's edge: too small a move is not checked, a small one is.
		boss = onFloor(0.0D);
		boss.m_6478_(MoverType.SELF, new Vec3(5.0E-8D, 0.0D, 0.0D));
		assertEquals(11, boss.getAttackState());
		boss.m_6478_(MoverType.SELF, new Vec3(0.001D, 0.0D, 0.0D));
		assertEquals(12, boss.getAttackState());
	}

	/** Dashes toward +Z, at a target 20 ahead, along a floor that ends at z = 7 above a drop of the given depth. */
	private static Withered_AbominationEntity dash(int drop) {
		Level level = new Level(false);
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z < 30; z++) level.setSolid(new BlockPos(x, z < 7 ? -1 : -1 - drop, z));
		}
		Withered_AbominationEntity boss = ModEntities.WITHERED_ABOMINATION.create(level);
		boss.setPos(0.5D, 0.0D, 0.5D);
		ServerPlayer target = new ServerPlayer(level);
		target.setPos(0.5D, 0.0D, 20.0D);
		boss.setTarget(target);
		level.addFreshEntity(boss);
		for (int i = 0; i < 20 && boss.getAttackState() != 12; i++) boss.tick();
		return boss;
	}

	private static Withered_AbominationEntity onFloor(double y) {
		Level level = new Level(false);
		for (int z = -5; z < 20; z++) {
			level.setSolid(new BlockPos(-1, -1, z));
			level.setSolid(new BlockPos(0, -1, z));
		}
		Withered_AbominationEntity boss = ModEntities.WITHERED_ABOMINATION.create(level);
		boss.setPos(0.0D, y, 0.0D);
		boss.setAttackState(11);
		return boss;
	}
}
