/*
 * Wraps both Entity.hurt calls and the LivingEntity.addEffect call in the thrown golden halbert's
 * onHitEntity, handing each original call to ShieldHitEffects as a lambda. One tracker lives in
 * the @Share local shieldEffects, which is fresh for each onHitEntity call. The first wrapper to
 * run creates the tracker, and it receives finish at return.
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
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownGoldenHalbert", remap = false)
public abstract class ThrownGoldenHalbertShieldEffectsMixin {

    // Lazily creates the effect tracker shared across the injectors of one call.
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
        // A null ref means no wrapper has run yet in this call. After that, each injector sees the
        // same instance.
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }
        return state.get();
    }

    /**
     * Both hurt calls must be found. The original hurt runs only if ShieldHitEffects.hurt invokes
     * the lambda, and whatever the tracker returns replaces that call's boolean.
     */
    @WrapOperation(method = "onHitEntity", require = 2, expect = 2, allow = 2, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$entityHit(Entity target, DamageSource source, float amount, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Exactly one addEffect call is wrapped. The tracker gets the target and a lambda that applies
     * the effect.
     */
    @WrapOperation(method = "onHitEntity", require = 1, expect = 1, allow = 1, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(LivingEntity target, MobEffectInstance effect, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    @Inject(method = "onHitEntity", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // The ref stays null when neither wrapper ran before return, so finish is skipped. An
        // exception thrown out of onHitEntity bypasses this RETURN hook.
        if (state.get() != null) {
            state.get().finish();
        }
    }

}
