/*
 * Exposes the energy beam entity's caster field as a LivingEntity through a generated accessor, so
 * code outside that class can read it.
 */
package com.milevo.legendarynomore.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Accessor;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity", remap = false)
public interface EnergyBeamAccessor {
	@Accessor("caster")
	LivingEntity legendaryNoMore$getCaster();
}
