/*
 * Routes the Big Shulker bullet's hurt calls and sourced addEffect calls through a
 * ShieldHitEffects instance. The @Share slot named shieldEffects is one local per invocation of
 * the target method, shared by every injector in this class that runs in that invocation. The
 * first wrapped call creates the instance, later calls in the same invocation reuse it, and the
 * RETURN hook calls finish on it. AreaAttack uses only the living-entity hurt wrapper; onHitEntity
 * uses the entity hurt and sourced effect wrappers.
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
 * Routes Big Shulker bullet hits and sourced effects through one ShieldHitEffects shared per call
 * of AreaAttack / onHitEntity, which is finished when the call returns.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.BigShulkerBulletEntity", remap = false)
public abstract class BigShulkerBulletEntityShieldEffectsMixin {
    /**
     * Creates the instance lazily, so an invocation with no wrapped calls never allocates one and
     * leaves the RETURN hook nothing to finish.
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
     * One injector serves both methods, and because the slot is per invocation, each AreaAttack or
     * onHitEntity call finishes only the instance its own wrappers created.
     */
    @Inject(method = {"AreaAttack", "onHitEntity"}, at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci,
                                               @Share("shieldEffects")
                                               LocalRef<ShieldHitEffects> state) {
        // Null means no wrapped hurt or effect ran during this invocation.
        if (state.get() != null) {
            state.get().finish();
        }
    }

    /**
     * The original hurt is passed as a supplier instead of being called here, so running it is
     * left to ShieldHitEffects.hurt, whose boolean becomes the result of the hurt call site.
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
     * Both Entity.hurt calls in onHitEntity are wrapped and share one instance with the effect
     * wrappers from the same call.
     */
    @WrapOperation(
            method = "onHitEntity",
            require = 2, expect = 2, allow = 2,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$entityHit(Entity target,
                                              DamageSource source, float amount,
                                              Operation<Boolean> original,
                                              @Share("shieldEffects")
                                              LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Wraps only the addEffect overload that names a source entity, and exactly two such calls
     * must exist in onHitEntity.
     */
    @WrapOperation(
            method = "onHitEntity",
            require = 2, expect = 2, allow = 2,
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
