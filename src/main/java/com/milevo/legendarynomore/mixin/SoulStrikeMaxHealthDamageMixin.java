/*
 * Filters the MathUtils.entityBasedHpDamage result that the soul strike computes in onUpdateInAir
 * through MaxHealthDamage.filter, with the strike itself as the entity argument.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulStrike", remap = false)
public abstract class SoulStrikeMaxHealthDamageMixin {

    /**
     * The hook sits in the in-air update rather than in a hit callback, so it fires whenever that
     * method reaches the call. Exactly one call must match.
     */
    @ModifyExpressionValue(method = "onUpdateInAir()V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
