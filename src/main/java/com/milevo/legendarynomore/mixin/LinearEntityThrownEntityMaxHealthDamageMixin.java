/*
 * Passes the single getMaxHealth() value read in the thrown entity's four-float AreaAttack through
 * MaxHealthDamage.filter, with this projectile as the source entity, so the attack uses the
 * filtered number.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(
		targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.LinearEntityThrownEntity",
		remap = false
)
public abstract class LinearEntityThrownEntityMaxHealthDamageMixin {

	/**
	 * Must match exactly one getMaxHealth() call, otherwise the mixin fails to apply.
	 */
	@ModifyExpressionValue(
			method = "AreaAttack(FFFF)V",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"
			),
			require = 1,
			allow = 1
	)
	private float legendaryNoMore$targetHealth(float original) {

		return MaxHealthDamage.filter((Entity) (Object) this, original);
	}
}
