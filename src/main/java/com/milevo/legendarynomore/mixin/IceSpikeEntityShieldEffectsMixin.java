/*
 * Routes every LivingEntity.hurt call and every unsourced addEffect call inside the ice spike's
 * damage method through one ShieldHitEffects object, then calls finish on it when damage returns.
 * The @Share("shieldEffects") LocalRef holds that object for a single damage invocation, created
 * on the first wrapped call. The counts in the annotations fix four hurt sites and two addEffect
 * sites; if the target method has a different number, the mixin does not apply.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.IceSpikeEntity", remap = false)
public abstract class IceSpikeEntityShieldEffectsMixin {
    /**
     * Lazily creates the per-invocation ShieldHitEffects, so all wrapped calls in one damage call
     * share it and state stays null if none ran.
     */
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }

        return state.get();
    }

    @WrapOperation(
            method = "damage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            require = 4,
            expect = 4,
            allow = 4
    )
    private boolean legendaryNoMore$livingHit(LivingEntity target, DamageSource source, float amount, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // The real hurt is deferred into a supplier; ShieldHitEffects chooses whether to invoke
        // it, and its boolean result replaces the call's value.
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    @WrapOperation(
            method = "damage",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"),
            require = 2,
            expect = 2,
            allow = 2
    )
    private boolean legendaryNoMore$effect(LivingEntity target, MobEffectInstance effect, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // Wraps the one-argument addEffect, not the sourced overload, and defers it the same way.
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    /**
     * Runs before each return of damage; finish is skipped when no wrapped call created the
     * object, and is not reached if damage throws.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        if (state.get() != null) {
            state.get().finish();
        }
    }
}
