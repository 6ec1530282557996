/*
 * Wraps the damage and effect calls inside the target's AreaAttack and performAreaAttack methods
 * and routes each one through a ShieldHitEffects object. The target, plus a callback that makes
 * the original call, are passed on, and that result is returned. Through @Share, all wrappers in
 * one invocation of either method use the same object, created on the first wrapped call. On a
 * normal return, the final injector calls finish on it.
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
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Withered_AbominationEntity", remap = false)
public abstract class WitheredAbominationEntityShieldEffectsMixin {

    /**
     * A null reference means no wrapped call has run yet in this invocation, so the first call
     * creates the object and later calls reuse it.
     */
    @Unique
    private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
        if (state.get() == null) {
            state.set(new ShieldHitEffects());
        }
        return state.get();
    }

    /**
     * require, expect and allow all set to 1 make this injector match exactly one call site, so an
     * added or missing call in the target method fails at mixin application.
     */
    @WrapOperation(
            method = "AreaAttack",
            require = 1,
            expect = 1,
            allow = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z")
    )
    private boolean legendaryNoMore$livingHit(
            LivingEntity target,
            DamageSource source,
            float amount,
            Operation<Boolean> original,
            @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    @WrapOperation(
            method = "performAreaAttack",
            require = 1,
            expect = 1,
            allow = 1,
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Withered_AbominationEntity;doHurtTarget(Lnet/minecraft/world/entity/Entity;)Z")
    )
    private boolean legendaryNoMore$meleeHit(
            @Coerce Mob attacker,
            Entity target,
            Operation<Boolean> original,
            @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(attacker, target));
    }

    /**
     * performAreaAttack and AreaAttack are separate methods, so each invocation of either has its
     * own shared state even though the share key is the same.
     */
    @WrapOperation(
            method = "performAreaAttack",
            require = 1,
            expect = 1,
            allow = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z")
    )
    private boolean legendaryNoMore$effect(
            LivingEntity target,
            MobEffectInstance effect,
            Operation<Boolean> original,
            @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    @WrapOperation(
            method = "AreaAttack",
            require = 1,
            expect = 1,
            allow = 1,
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z")
    )
    private boolean legendaryNoMore$sourcedEffect(
            LivingEntity target,
            MobEffectInstance effect,
            Entity source,
            Operation<Boolean> original,
            @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect, source));
    }

    /**
     * A RETURN injection only runs on normal exits, so finish is skipped if the attack method
     * throws, and it is also skipped when no wrapped call ran.
     */
    @Inject(method = {"performAreaAttack", "AreaAttack"}, at = @At("RETURN"))
    private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
        if (state.get() != null) {
            state.get().finish();
        }
    }
}
