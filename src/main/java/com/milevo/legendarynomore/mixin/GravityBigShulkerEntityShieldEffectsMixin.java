/*
 * Routes every Entity.hurt call and every sourced addEffect call inside the projectile's
 * onHitEntity through one ShieldHitEffects object, then calls finish on that object when the
 * method returns. The @Share("shieldEffects") LocalRef carries the object between these handlers
 * for a single onHitEntity invocation. It is created on the first wrapped call, so an invocation
 * that reaches no wrapped call creates nothing to finish. @Pseudo lets the mixin name a target
 * class that is absent at compile time, and remap=false keeps the target names as written.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.GravityBigShulkerEntity", remap = false)
public abstract class GravityBigShulkerEntityShieldEffectsMixin {
    /**
     * Creates the shared ShieldHitEffects lazily on first use, so every wrapped call in the same
     * onHitEntity invocation gets the same instance; state stays null until then.
     */
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }

        return state.get();
    }

    /**
     * require, expect and allow of 2 pin exactly two Entity.hurt call sites in onHitEntity; any
     * other count stops the mixin from applying.
     */
    @WrapOperation(
            method = "onHitEntity",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            require = 2,
            expect = 2,
            allow = 2
    )
    private boolean legendaryNoMore$entityHit(Entity target, DamageSource source, float amount, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // The original hurt is passed as a supplier, so ShieldHitEffects decides whether and when
        // it runs, and its boolean is what onHitEntity receives.
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    @WrapOperation(
            method = "onHitEntity",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"),
            require = 4,
            expect = 4,
            allow = 4
    )
    private boolean legendaryNoMore$sourcedEffect(LivingEntity target, MobEffectInstance effect, Entity source, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // Same pattern for the four addEffect calls that name a source entity.
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect, source));
    }

    /**
     * Runs before each return of onHitEntity; finish is called only if a wrapped call created the
     * shared object, and not at all if the method throws.
     */
    @Inject(method = "onHitEntity", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        if (state.get() != null) {
            state.get().finish();
        }
    }
}
