/*
 * Routes the maximum-health values that the cloud golem's block-spawning and attack-update code
 * read through MaxHealthDamage.filter, with the golem itself as the entity, so any damage those
 * methods derive from a target's maximum health uses the filtered number.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity", remap = false)
public abstract class Cloud_GolemEntityMaxHealthDamageMixin {
	/**
	 * With require and allow both 1, the mixin fails to apply unless SpawnDamagingBlocks contains
	 * exactly one getMaxHealth call.
	 */
	@ModifyExpressionValue(method = "SpawnDamagingBlocks(FIFFFFF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"), require = 1, allow = 1)
	private float legendaryNoMore$damagingBlocksTargetHealth(float original) { return MaxHealthDamage.filter((Entity) (Object) this, original); }

	/**
	 * updateWithAttack must contain exactly eighteen getMaxHealth calls, and each one is wrapped.
	 * Any other count makes injection fail.
	 */
	@ModifyExpressionValue(method = "updateWithAttack()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"), require = 18, allow = 18)
	private float legendaryNoMore$attackTargetHealth(float original) { return MaxHealthDamage.filter((Entity) (Object) this, original); }
}
