/*
 * Lets three beam entity classes act as MaxHealthDamage.Owner by reporting their public caster
 * field as the entity responsible for their damage.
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
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity",
				"net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBeamEntity"
		},
		remap = false
)
public abstract class MaxHealthDamageBeamOwnerMixin implements MaxHealthDamage.Owner {

	// Each target class must declare a public LivingEntity field named caster for this shadow to
	// bind.
	@Shadow(remap = false) public LivingEntity caster;

	@Override
	public Entity legendaryNoMore$damageOwner() {

		return caster;
	}
}
