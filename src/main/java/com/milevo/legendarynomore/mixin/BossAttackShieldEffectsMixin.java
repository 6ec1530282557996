package com.milevo.legendarynomore.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;

/**
 * Routes the Ancient Guardian's AreaAttack hits and status effects through one ShieldHitEffects
 * shared per call, which is finished when AreaAttack returns.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.Ancient_GuardianEntity", remap = false)
public abstract class BossAttackShieldEffectsMixin {
    /**
     * Creates the instance on the first wrapped call within one AreaAttack invocation. The
     * remaining hurt and addEffect calls in that invocation reuse it.
     */
    @Unique
    private static com.milevo.legendarynomore.ShieldHitEffects legendaryNoMore$effects(
            com.llamalad7.mixinextras.sugar.ref.LocalRef<com.milevo.legendarynomore.ShieldHitEffects> state) {
        if (state.get() == null) {
            state.set(new com.milevo.legendarynomore.ShieldHitEffects());
        }
        return state.get();
    }

    /**
     * Stays null when nothing was wrapped, so finish is skipped. Finish runs only on normal
     * return, not when AreaAttack throws.
     */
    @org.spongepowered.asm.mixin.injection.Inject(method = "AreaAttack", at = @org.spongepowered.asm.mixin.injection.At("RETURN"))
    private void legendaryNoMore$finishEffects(org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci,
                                               @com.llamalad7.mixinextras.sugar.Share("shieldEffects")
                                               com.llamalad7.mixinextras.sugar.ref.LocalRef<com.milevo.legendarynomore.ShieldHitEffects> state) {
        if (state.get() != null) {
            state.get().finish();
        }
    }

    /**
     * Exactly one LivingEntity.hurt call in AreaAttack is expected.
     */
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(
            method = "AreaAttack",
            require = 1, expect = 1, allow = 1,
            at = @org.spongepowered.asm.mixin.injection.At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$livingHit(net.minecraft.world.entity.LivingEntity target,
                                              net.minecraft.world.damagesource.DamageSource source, float amount,
                                              com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original,
                                              @com.llamalad7.mixinextras.sugar.Share("shieldEffects")
                                              com.llamalad7.mixinextras.sugar.ref.LocalRef<com.milevo.legendarynomore.ShieldHitEffects> state) {
        // The original hurt is passed as a deferred call and shares state with the effects applied
        // in the same AreaAttack.
        return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Targets the two addEffect calls that take no source entity. The sourced overload is wrapped
     * separately below.
     */
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(
            method = "AreaAttack",
            require = 2, expect = 2, allow = 2,
            at = @org.spongepowered.asm.mixin.injection.At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(net.minecraft.world.entity.LivingEntity target,
                                           net.minecraft.world.effect.MobEffectInstance effect,
                                           com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original,
                                           @com.llamalad7.mixinextras.sugar.Share("shieldEffects")
                                           com.llamalad7.mixinextras.sugar.ref.LocalRef<com.milevo.legendarynomore.ShieldHitEffects> state) {
        // Plain effects go through the same instance as the hit, so all four wrapped calls in one
        // AreaAttack share one state.
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
    }

    /**
     * Exactly one addEffect call with a source entity is expected in AreaAttack.
     */
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(
            method = "AreaAttack",
            require = 1, expect = 1, allow = 1,
            at = @org.spongepowered.asm.mixin.injection.At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z"))
    private boolean legendaryNoMore$sourcedEffect(net.minecraft.world.entity.LivingEntity target,
                                                  net.minecraft.world.effect.MobEffectInstance effect,
                                                  net.minecraft.world.entity.Entity source,
                                                  com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original,
                                                  @com.llamalad7.mixinextras.sugar.Share("shieldEffects")
                                                  com.llamalad7.mixinextras.sugar.ref.LocalRef<com.milevo.legendarynomore.ShieldHitEffects> state) {
        return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect, source));
    }
}
