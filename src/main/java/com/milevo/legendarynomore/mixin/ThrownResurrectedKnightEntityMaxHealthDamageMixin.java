/*
 * Filters the getMaxHealth value read in the thrown resurrected knight's AreaAttack through
 * MaxHealthDamage.filter, with the thrown entity as the argument.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.ThrownResurrectedKnightEntity", remap = false)
public abstract class ThrownResurrectedKnightEntityMaxHealthDamageMixin {

    /**
     * Only the four-float AreaAttack overload is hooked, and it must contain exactly one
     * getMaxHealth call on a LivingEntity.
     */
    @ModifyExpressionValue(method = "AreaAttack(FFFF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"), require = 1, allow = 1)
    private float legendaryNoMore$targetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
