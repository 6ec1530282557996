/*
 * Checks the hovering hurricane's max-health-damage switch, which adds damage of a tenth of the
 * target's max health. The bonus applies to the boss's own attack, to a cloud it owns and to a
 * flame strike it casts. The tests also check how MaxHealthDamage.filter walks owner chains to
 * find the boss. The switch is looked up in the config spec by its path, saved once at class start
 * and restored after each test. Entities are spread along the x axis so each damage source reaches
 * only the player placed for it.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.List;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CloudyTemple.HoveringHurricaneEntity;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.CloudEntity;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MaxHealthDamageTest {
	private static ForgeConfigSpec.BooleanValue hurricaneSwitch;
	private static boolean saved;

	@BeforeAll
	static void start() throws Exception {
		Start.start(Path.of("target/run"));
		// Reads the switch at path hovering_hurricane then max_health_damage from the spec's value
		// tree.
		hurricaneSwitch = Config.SPEC.getValues().get(List.of("hovering_hurricane", "max_health_damage"));
		saved = hurricaneSwitch.get();
	}

	@AfterEach
	void restore() {
		hurricaneSwitch.set(saved);
	}

	@Test
	void theBossSwitchDecidesTheHealthBonusOfItsAttackItsCloudAndItsFlameStrike() {
		// Runs the same setup once off and once on, each in a fresh level, so the base damage and
		// the bonus can be told apart.
		for (boolean on : new boolean[] {false, true}) {
			hurricaneSwitch.set(on);
			float bonus = on ? 2.0F : 0.0F; // a tenth of a player's 20 max health
			Level level = new Level(false);
			HoveringHurricaneEntity boss = at(level, ModEntities.HOVERING_HURRICANE.create(level), 0);
			Player gusted = at(level, new Player(level), 3), clouded = at(level, new Player(level), 20), burned = at(level, new Player(level), 40);

			boss.setTarget(gusted);
			// Attack state 1, with gusted as target, makes a single boss tick deliver the attack
			// to the player 3 blocks away.
			boss.setAttackState(1);
			boss.tick();
			CloudEntity cloud = at(level, ModEntities.CLOUD.create(level), 20);
			cloud.setOwner(boss);
			cloud.tick();
			AnnihilationFlameStrike strike = at(level, ModEntities.ANNIHILATION_FLAME_STRIKE.create(level), 40);
			strike.setCaster(boss);
			strike.tick();

			// Damage taken is 20 minus health. With the switch on that is 4 + 2 = 6 for the
			// attack, 3 + 2 = 5 for the cloud and 5 + 2 = 7 for the strike.
			assertEquals(4.0F + bonus, 20.0F - gusted.m_21223_(), "boss attack, switch " + on);
			assertEquals(3.0F + bonus, 20.0F - clouded.m_21223_(), "projectile, switch " + on);
			assertEquals(5.0F + bonus, 20.0F - burned.m_21223_(), "caster, switch " + on);
		}
	}

	@Test
	void ownerChainsEndAtEightLinksSelfOrNullOwnersAndTypesWithoutASwitch() {
		hurricaneSwitch.set(false);
		Level level = new Level(false);
		Entity boss = ModEntities.HOVERING_HURRICANE.create(level);
		// Seven clouds still lead back to the boss, and with the switch off the result is 0. With
		// eight the walk stops before the boss and the given 6 comes back unchanged.
		assertEquals(0.0F, MaxHealthDamage.filter(clouds(level, 7, boss), 6.0F), "seven links reach the boss");
		assertEquals(6.0F, MaxHealthDamage.filter(clouds(level, 8, boss), 6.0F), "the boss is past eight links");

		CloudEntity self = ModEntities.CLOUD.create(level);
		// A cloud owning itself must not send the walk into a loop; the amount passes through.
		self.setOwner(self);
		assertEquals(6.0F, MaxHealthDamage.filter(self, 6.0F), "self-owned");
		assertEquals(6.0F, MaxHealthDamage.filter(clouds(level, 2, null), 6.0F), "null owner");
		AnnihilationFlameStrike strike = ModEntities.ANNIHILATION_FLAME_STRIKE.create(level);
		assertEquals(6.0F, MaxHealthDamage.filter(strike, 6.0F), "null caster");

		strike.setCaster(new Player(level));
		// A player caster has no switch, whether reached directly or through a cloud owned by the
		// strike, so the amount passes through.
		assertEquals(6.0F, MaxHealthDamage.filter(strike, 6.0F), "no switch for a player");
		assertEquals(6.0F, MaxHealthDamage.filter(clouds(level, 1, strike), 6.0F), "no switch through cloud and caster");
	}

	/** A chain of clouds, each owned by the next, the last by the given owner. */
	private static Entity clouds(Level level, int links, Entity owner) {
		for (int i = 0; i < links; i++) {
			CloudEntity cloud = ModEntities.CLOUD.create(level);
			// Each new cloud is owned by the previous head, so the returned cloud is links steps
			// from owner. With links 0 the owner itself comes back.
			cloud.setOwner(owner);
			owner = cloud;
		}
		return owner;
	}

	private static <T extends Entity> T at(Level level, T entity, double x) {
		// Places the entity on the x axis at height 0 and adds it to the level, returning it with
		// its own type for use in assignments.
		entity.setPos(x, 0.0D, 0.0D);
		level.addFreshEntity(entity);
		return entity;
	}
}
