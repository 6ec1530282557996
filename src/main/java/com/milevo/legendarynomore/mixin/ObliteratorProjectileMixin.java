/*
 * Wraps each DamageSource.is(ResourceKey) call inside the boss's hurt method. For the two
 * DamageTypes keys compared below, it answers false whenever Config.projectileImmunityEnabled
 * returns false for this boss. Any other key, and those two keys while immunity is on, go to the
 * unmodified check, so only those two type tests change.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The boss's damage-type checks for its two protected projectile types report
 * no match when projectile immunity is switched off in the config.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator.TheObliteratorEntity",
        remap = false)
public abstract class ObliteratorProjectileMixin {
    @WrapOperation(
            method = "hurt",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;is(Lnet/minecraft/resources/ResourceKey;)Z",
                    remap = false))
    private boolean legendaryNoMore$projectileImmunity(DamageSource source, ResourceKey<DamageType> type,
                                                       Operation<Boolean> original) {
        // The keys are compared by identity with the DamageTypes constants, so a key that is equal
        // in value but is a separate instance would not count as protected.
        boolean isProtectedProjectile = type == DamageTypes.f_268739_ || type == DamageTypes.f_268534_;
        // Because && short-circuits, the config is consulted only for the two protected keys,
        // never for other type checks in hurt.
        if (isProtectedProjectile && !Config.projectileImmunityEnabled((Entity) (Object) this)) {
            return false;
        }
        // Passing the original receiver and key through keeps the result identical to the
        // unwrapped call.
        return original.call(source, type);
    }
}
