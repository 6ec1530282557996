package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CloudGolemLaserTest extends CloudGolemArena {
	/** The player stands 10 blocks to the golem's side, where the laser reaches. */
	@BeforeEach
	void place() {
		player.setPos(10.0D, 0.0D, 0.0D);
	}

	private void hit(float amount) {
		golem.hurt(DamageSources.mobAttack(player), amount);
	}

	/** The player angers the golem, which then ticks once. */
	private void provoke() {
		hit(1.0F);
		golem.tick();
	}

	private int beams() {
		return level.m_45976_(EnergyBeamEntity.class, new AABB(-20, -20, -20, 20, 20, 20)).size();
	}

	private boolean laserGoalRuns() {
		return golem.f_21345_.m_148105_().stream().anyMatch(goal -> goal.getGoal() instanceof Cloud_GolemEntity.LaserGoal && goal.m_7620_());
	}

	/** A second golem in state 28 with the player as its target, after the player moves to x, z. */
	private Cloud_GolemEntity charge(double x, double z) {
		Cloud_GolemEntity charger = ModEntities.CLOUD_GOLEM.create(level);
		level.addFreshEntity(charger);
		charger.setTarget(player);
		charger.setAttackState(28);
		player.setPos(x, 0.0D, z);
		charger.tick();
		return charger;
	}

	private void tick(Cloud_GolemEntity mob, int ticks) {
		for (int i = 0; i < ticks; i++) mob.tick();
	}

	@Test
	void damageStunsTheLaserSlowTrackingHalvesItsTurnAndTheChargeNeedsContact() {
		provoke();
		assertEquals(14, golem.getAttackState());
		// The player lies 90 degrees off; slow tracking turns 15 of the goal's 30 degrees a tick.
		assertEquals(-15.0F, golem.m_146908_(), 1.0E-4F);
		assertEquals(-15.0F, golem.f_20885_, 1.0E-4F);
		// Losing exactly a tenth of 300 during the laser does not stun; a little more does.
		hit(30.0F);
		assertEquals(14, golem.getAttackState());
		assertEquals(1, beams());
		hit(0.5F);
		assertEquals(34, golem.getAttackState());
		assertEquals(0, beams());
		golem.tick();
		assertFalse(laserGoalRuns());
		tick(golem, 63);
		assertEquals(34, golem.getAttackState());
		golem.tick();
		assertEquals(0, golem.getAttackState());

		// 3.2 blocks ahead is within the goal's 4 blocks but clear of the charge box; 2.2 touches it.
		Cloud_GolemEntity charger = charge(0.0D, 3.2D);
		assertEquals(28, charger.getAttackState());
		player.setPos(0.0D, 0.0D, 2.2D);
		tick(charger, 3);
		assertEquals(30, charger.getAttackState());
		assertEquals(8.0F, player.m_21223_(), 1.0E-4F);
	}

	@Test
	void stunNeedsTheSwitchAndLossDuringTheLaser() {
		// 29 lost before the laser and 2 during it: only the 2 count.
		hit(29.0F);
		provoke();
		hit(2.0F);
		assertEquals(14, golem.getAttackState());
		set("laser_damage_stun", false);
		hit(40.0F);
		assertEquals(14, golem.getAttackState());
		assertEquals(1, beams());
	}

	@Test
	void laserIsReservedOnlyForAnAngryGolemBeyondEightBlocks() {
		// Targeting without anger, then angry at exactly 8 blocks: no laser either time.
		golem.setTarget(player);
		golem.tick();
		assertEquals(0, golem.getAttackState());
		player.setPos(8.0D, 0.0D, 0.0D);
		provoke();
		assertEquals(0, golem.getAttackState());
	}

	@Test
	void withoutSlowTrackingTheLaserTurnsFullSpeed() {
		set("slow_laser_tracking", false);
		provoke();
		assertEquals(-30.0F, golem.m_146908_(), 1.0E-4F);
		assertEquals(-30.0F, golem.f_20885_, 1.0E-4F);
	}

	@Test
	void theChargeBoxDecidesItsStartAndItsHit() {
		// The player touches the box beside the golem's front, outside the 60-degree arc of the charge's blow.
		tick(charge(1.6D, 0.6D), 2);
		assertEquals(8.0F, player.m_21223_(), 1.0E-4F);
		set("charge_collision_hitbox", false);
		assertEquals(30, charge(0.0D, 3.2D).getAttackState());
		player.m_21153_(20.0F);
		tick(charge(1.6D, 0.6D), 2);
		assertEquals(20.0F, player.m_21223_(), 1.0E-4F);
	}

	@Test
	void onlyAWoundedGolemChargesOnceMoreAtAFarTarget() {
		for (float health : new float[] { 300.0F, 100.0F }) {
			Cloud_GolemEntity charger = charge(0.0D, 2.2D);
			charger.m_21153_(health);
			player.setPos(0.0D, 0.0D, 6.0D);
			tick(charger, 11);
			assertEquals(health < 150.0F ? 30 : 0, charger.getAttackState());
			tick(charger, 12);
			assertEquals(0, charger.getAttackState());
			charger.m_146870_();
		}
	}
}
