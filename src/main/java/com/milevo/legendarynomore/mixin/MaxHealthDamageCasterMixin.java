/*
 * Lets nine entity classes, including soul blades, soul pillars, annihilation strikes and a
 * portal, act as MaxHealthDamage.Owner. Each one reports the result of its own getCaster() method
 * as the damage owner. Because the mixin is marked @Pseudo, the targets are resolved only at
 * runtime.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(
		targets = {
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.FallingSoulBladeEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationGroundNukeStrikeEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarExplosionEntity"
		},
		remap = false
)
public abstract class MaxHealthDamageCasterMixin implements MaxHealthDamage.Owner {

	// Every listed target must have a public getCaster() returning LivingEntity, otherwise the
	// shadow cannot bind for that class.
	@Shadow(remap = false) public abstract LivingEntity getCaster();

	@Override
	public Entity legendaryNoMore$damageOwner() {

		return getCaster();
	}
}
