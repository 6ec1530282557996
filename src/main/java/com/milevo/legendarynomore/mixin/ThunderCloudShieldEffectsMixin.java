/*
 * Wraps the four LivingEntity.hurt calls and the two addEffect calls in the thunder cloud's damage
 * method with a ShieldHitEffects tracker. The tracker is shared for each damage call through the
 * @Share local shieldEffects and is finished on return. Each wrapper passes the original call as a
 * lambda, so the tracker decides whether and when the damage or effect is applied.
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
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThunderCloud", remap = false)
public abstract class ThunderCloudShieldEffectsMixin {

    // Lazily creates the effect tracker shared across the injectors of one call.
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
        // The ref is created for each damage invocation, so tracker state does not carry over into
        // the next call.
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }
        return state.get();
    }

    /**
     * require, expect and allow of 4 demand exactly four hurt calls. Within a single damage call,
     * all four share one tracker.
     */
    @WrapOperation(method = "damage", require = 4, expect = 4, allow = 4, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$livingHit(LivingEntity target, DamageSource source, float amount, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Both addEffect calls are wrapped the same way and reuse any tracker the hurt wrappers have
     * already made.
     */
    @WrapOperation(method = "damage", require = 2, expect = 2, allow = 2, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(LivingEntity target, MobEffectInstance effect, Operation<Boolean> original, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    @Inject(method = "damage", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        // A null ref means no hurt or addEffect call ran, so there is nothing to finish.
        if (state.get() != null) {
            state.get().finish();
        }
    }

}
