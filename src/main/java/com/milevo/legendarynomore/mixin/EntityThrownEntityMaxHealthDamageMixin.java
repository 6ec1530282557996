/*
 * Passes the getMaxHealth() result read in the thrown entity's AreaAttack(FFFF) through
 * MaxHealthDamage.filter, with the thrown entity as the source, so anything AreaAttack computes
 * from that value uses the filtered number.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.EntityThrownEntity", remap = false)
public abstract class EntityThrownEntityMaxHealthDamageMixin {
	/**
	 * With require and allow both 1, injection fails unless exactly one such call exists in that
	 * method.
	 */
	@ModifyExpressionValue(method = "AreaAttack(FFFF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"), require = 1, allow = 1)
	private float legendaryNoMore$targetHealth(float original) { return MaxHealthDamage.filter((Entity) (Object) this, original); }
}
