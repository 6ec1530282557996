package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CloudGolemDefenceTest extends CloudGolemArena {
	private static final MobEffect POISON = new MobEffect(MobEffectCategory.HARMFUL, 0x4E9331);

	/** The player stands 2 blocks ahead of the golem, on its beam's line, in armor 10. */
	@BeforeEach
	void place() {
		player.setPos(0.0D, 1.5D, 2.0D);
		player.m_21051_(Attributes.ARMOR).setBaseValue(10.0D);
	}

	/** The health the victim loses to the attack, from full health. */
	private static float loss(LivingEntity victim, Runnable attack) {
		victim.m_21153_(victim.m_21233_());
		attack.run();
		return victim.m_21233_() - victim.m_21223_();
	}

	private float blow() {
		return loss(player, () -> golem.AreaAttack(4.0F, 3.0F, 90.0F, 10.0F));
	}

	private float laser() {
		return loss(player, () -> new EnergyBeamEntity(golem).tick());
	}

	/** An arrow, or a thrown potion or effect cloud hurting as indirect magic, from the player. */
	private float shot(Entity direct) {
		return loss(golem, () -> golem.hurt(direct instanceof AbstractArrow arrow ? DamageSources.arrow(arrow, player)
			: DamageSources.indirectMagic(direct, player), 5.0F));
	}

	private void block() {
		player.startUsingItem(new ItemStack(Items.SHIELD));
		player.m_146922_(180.0F);
	}

	@Test
	void byDefaultArmorAndShieldsHoldAndArrowsAndPoisonReachTheGolem() {
		// Armor 10 takes a fifth of the golem's 10-damage blow.
		assertEquals(8.0F, blow(), 1.0E-4F);
		block();
		assertEquals(0.0F, laser());
		assertEquals(5.0F, shot(new AbstractArrow(level)));
		assertTrue(golem.addEffect(new MobEffectInstance(POISON, 100)));
		golem.tick();
		assertNotNull(golem.m_21124_(POISON));
	}

	@Test
	void damageSwitchesGiveBackTheBossModsDamage() {
		set("non_laser_armor", false);
		assertEquals(10.0F, blow(), 1.0E-4F);
		// Armor 10 takes 28% of the laser's 6, unless the laser ignores armor.
		assertEquals(4.32F, laser(), 1.0E-4F);
		set("laser_ignores_armor", true);
		assertEquals(6.0F, laser(), 1.0E-4F);
		block();
		assertEquals(0.0F, laser());
		set("laser_shield_blocking", false);
		assertEquals(6.0F, laser(), 1.0E-4F);
	}

	@Test
	void onlyTheGolemsDamageChanges() {
		// Another entity's laser still passes shields and its magic armor; the golem's magic blow no longer passes armor.
		assertTrue(ModDamageTypes.causeLaserDamage(player, player).m_269533_(DamageTypeTags.f_276146_));
		assertTrue(DamageSources.indirectMagic(player, player).m_269533_(DamageTypeTags.f_268490_));
		assertFalse(DamageSources.indirectMagic(golem, golem).m_269533_(DamageTypeTags.f_268490_));
	}

	@Test
	void advantageSwitchesGiveBackTheBossModsImmunities() {
		assertEquals(5.0F, shot(new ThrownPotion(level)));
		assertEquals(5.0F, shot(new AreaEffectCloud(level)));
		set("projectile_immunity", true);
		assertEquals(0.0F, shot(new AbstractArrow(level)));
		set("effect_clearing", true);
		golem.addEffect(new MobEffectInstance(POISON, 100));
		golem.tick();
		assertNull(golem.m_21124_(POISON));
		set("effect_immunity", true);
		assertFalse(golem.addEffect(new MobEffectInstance(POISON, 100)));
		assertEquals(0.0F, shot(new ThrownPotion(level)));
		assertEquals(0.0F, shot(new AreaEffectCloud(level)));

		set("height_protection", true);
		assertEquals(5.0F, punch());
		player.setPos(0.0D, 5.0D, 2.0D);
		assertEquals(0.0F, punch());
		set("height_protection", false);
		assertEquals(5.0F, punch());
	}

	/** The player, the golem's target after the first, hits the golem for 5. */
	private float punch() {
		return loss(golem, () -> golem.hurt(DamageSources.mobAttack(player), 5.0F));
	}
}
