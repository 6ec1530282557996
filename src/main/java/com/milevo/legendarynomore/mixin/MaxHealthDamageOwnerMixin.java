/*
 * Lets the geyser and plasma orb entities act as MaxHealthDamage.Owner by returning their own
 * getOwner() result as the damage owner.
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
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationGeyserEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PlasmaOrbEntity"
		},
		remap = false
)
public abstract class MaxHealthDamageOwnerMixin implements MaxHealthDamage.Owner {

	// Binds only if both targets declare a public getOwner() returning LivingEntity.
	@Shadow(remap = false) public abstract LivingEntity getOwner();

	@Override
	public Entity legendaryNoMore$damageOwner() {

		return getOwner();
	}
}
