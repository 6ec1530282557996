/*
 * Filters both results of MathUtils.entityBasedHpDamage inside the falling soul blade's
 * damage(LivingEntity) through MaxHealthDamage.filter, with the blade as the entity, before the
 * method uses them.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.FallingSoulBladeEntity", remap = false)
public abstract class FallingSoulBladeEntityMaxHealthDamageMixin {
	/**
	 * With require and allow both 2, the count is fixed: a missing or a third call makes injection
	 * fail.
	 */
	@ModifyExpressionValue(method = "damage(Lnet/minecraft/world/entity/LivingEntity;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 2, allow = 2)
	private float legendaryNoMore$mathBonus(float original) { return MaxHealthDamage.filter((Entity) (Object) this, original); }
}
