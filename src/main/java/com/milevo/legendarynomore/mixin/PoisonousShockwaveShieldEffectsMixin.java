/*
 * Links every hurt and addEffect call that the shockwave's damage method makes on living targets.
 * A LocalRef shared under the key shieldEffects carries one ShieldHitEffects instance through a
 * single damage invocation. The first wrapped call creates it, and each original call is handed to
 * it as a lambda whose outcome the tracker returns. When the method returns, finish is called on
 * the same instance.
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

/** Routes the shockwave's hits and effect applications through one shield-effect tracker per damage call. */
@Pseudo
@Mixin(
        targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PoisonousShockwave",
        remap = false
)
public abstract class PoisonousShockwaveShieldEffectsMixin {
    /**
     * Creates the tracker lazily, so a damage call that wraps nothing allocates none. Each wrapped
     * call within one invocation gets the same instance.
     */
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(
            LocalRef<ShieldHitEffects> state
    ) {
        if (state.get() == null) state.set(new ShieldHitEffects());
        return state.get();
    }

    /**
     * Exactly three hurt calls in damage must match, or the mixin fails at load.
     */
    @WrapOperation(
            method = "damage",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"
            ),
            require = 3, expect = 3, allow = 3
    )
    private boolean legendaryNoMore$livingHit(
            LivingEntity target,
            DamageSource source,
            float amount,
            Operation<Boolean> original,
            @Share("shieldEffects")
            LocalRef<ShieldHitEffects> state
    ) {
        // The lambda captures the original target, source and amount, so the tracker can run the
        // real hurt without knowing its parameters.
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Like the hurt wrapper, exactly three addEffect calls must match.
     */
    @WrapOperation(
            method = "damage",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"
            ),
            require = 3, expect = 3, allow = 3
    )
    private boolean legendaryNoMore$effect(
            LivingEntity target,
            MobEffectInstance effect,
            Operation<Boolean> original,
            @Share("shieldEffects")
            LocalRef<ShieldHitEffects> state
    ) {
        // This follows the same pattern as the hurt wrapper, with the target passed separately
        // from the deferred effect call.
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    /**
     * The injection covers each normal RETURN of damage, so finish does not run if damage exits by
     * throwing.
     */
    @Inject(method = "damage", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(
            CallbackInfo ci,
            @Share("shieldEffects")
            LocalRef<ShieldHitEffects> state
    ) {
        // If no hurt or addEffect call ran in this invocation, no tracker exists and there is
        // nothing to finish.
        if (state.get() != null) state.get().finish();
    }
}
