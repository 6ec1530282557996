/*
 * Routes every hurt and addEffect call inside the Ancient Guardian's AreaAttack through a
 * ShieldHitEffects instance. The @Share slot named shieldEffects is one local per AreaAttack
 * invocation, shared by all four injectors. The first wrapped call creates the instance, the one
 * hurt call and the three addEffect calls (two plain, one with a source) reuse it, and the RETURN
 * hook calls finish on it once the attack ends.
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

/**
 * Routes the Ancient Guardian's AreaAttack hits and status effects through one ShieldHitEffects
 * shared per call, which is finished when AreaAttack returns.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.Ancient_GuardianEntity", remap = false)
public abstract class BossAttackShieldEffectsMixin {
    /**
     * Lazy creation means an AreaAttack that reaches no wrapped call allocates nothing and leaves
     * the RETURN hook nothing to finish.
     */
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(
            LocalRef<ShieldHitEffects> state) {
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }
        return state.get();
    }

    /**
     * Finish runs after every wrapped call of this invocation has gone through the same instance.
     */
    @Inject(method = "AreaAttack", at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci,
                                               @Share("shieldEffects")
                                               LocalRef<ShieldHitEffects> state) {
        // Null means this AreaAttack call made no wrapped hurt or addEffect call.
        if (state.get() != null) {
            state.get().finish();
        }
    }

    /**
     * The hurt is handed over as a supplier, so running it is left to ShieldHitEffects.hurt, whose
     * boolean replaces hurt's result.
     */
    @WrapOperation(
            method = "AreaAttack",
            require = 1, expect = 1, allow = 1,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$livingHit(LivingEntity target,
                                              DamageSource source, float amount,
                                              Operation<Boolean> original,
                                              @Share("shieldEffects")
                                              LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Exactly two one-argument addEffect calls must exist; each is deferred through
     * ShieldHitEffects.effect in the same way as the hurt.
     */
    @WrapOperation(
            method = "AreaAttack",
            require = 2, expect = 2, allow = 2,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(LivingEntity target,
                                           MobEffectInstance effect,
                                           Operation<Boolean> original,
                                           @Share("shieldEffects")
                                           LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    /**
     * The single addEffect call that names a source entity uses the same instance as the hurt and
     * plain effect calls.
     */
    @WrapOperation(
            method = "AreaAttack",
            require = 1, expect = 1, allow = 1,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean legendaryNoMore$sourcedEffect(LivingEntity target,
                                                  MobEffectInstance effect,
                                                  Entity source,
                                                  Operation<Boolean> original,
                                                  @Share("shieldEffects")
                                                  LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect, source));
    }
}
