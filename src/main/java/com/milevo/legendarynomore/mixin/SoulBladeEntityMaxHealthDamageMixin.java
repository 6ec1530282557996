/*
 * Sends the results of both entityBasedHpDamage calls in the soul blade's damage(LivingEntity)
 * method through MaxHealthDamage.filter. The blade entity itself is passed as the entity argument.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Exactly two matches are required and allowed, and both are rewritten by the one handler.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity",
        remap = false)
public abstract class SoulBladeEntityMaxHealthDamageMixin {
    /**
     * Filters both health-based bonus damage calls of the soul blade's hit.
     */
    @ModifyExpressionValue(
            method = "damage(Lnet/minecraft/world/entity/LivingEntity;)V",
            at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"),
            require = 2, allow = 2
    )
    private float legendaryNoMore$mathBonus(float original) {
        // Here this is the blade, so the filter sees the blade entity rather than anything else
        // involved in the hit.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
