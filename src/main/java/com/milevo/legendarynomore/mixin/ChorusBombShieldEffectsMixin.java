package com.milevo.legendarynomore.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;

/**
 * Wraps each Chorus Bomb onHit in a fresh ShieldHitEffects, so hurt and addEffect calls made during
 * that collision go through it. Outside a collision those calls pass through unchanged.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Chorus_BombEntity", remap = false)
public abstract class ChorusBombShieldEffectsMixin {
    /**
     * A field rather than a shared local, because the wrapped calls sit in onHitEntity and
     * performAreaAttack, not inside onHit itself. Null outside a collision.
     */
    @org.spongepowered.asm.mixin.Unique
    private com.milevo.legendarynomore.ShieldHitEffects legendaryNoMore$collisionEffects;

    @com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod(method = "onHit")
    private void legendaryNoMore$collision(net.minecraft.world.phys.HitResult hit,
                                           com.llamalad7.mixinextras.injector.wrapoperation.Operation<Void> original) {
        // The previous value is kept so a nested onHit gets its own instance and the outer one is
        // restored afterwards.
        var previous = legendaryNoMore$collisionEffects;
        var state = new com.milevo.legendarynomore.ShieldHitEffects();
        legendaryNoMore$collisionEffects = state;
        try {
            // The original onHit runs inside runAttack on the fresh instance.
            state.runAttack(() -> original.call(hit));
        } finally {
            // Restored in finally, so an exception thrown during onHit cannot leave a stale
            // instance in the field.
            legendaryNoMore$collisionEffects = previous;
        }
    }

    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(method = "onHitEntity", at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$hit(net.minecraft.world.entity.Entity target, net.minecraft.world.damagesource.DamageSource source, float amount,
                                        com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original) {
        // Null means no onHit is in progress, so the hit passes through unchanged.
        var effects = legendaryNoMore$collisionEffects;
        return effects == null
                ? original.call(target, source, amount)
                : effects.hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Covers the unsourced addEffect calls in both onHitEntity and performAreaAttack. Outside
     * onHit they pass through unchanged.
     */
    @com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation(method = {"onHitEntity", "performAreaAttack"}, at = @org.spongepowered.asm.mixin.injection.At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(net.minecraft.world.entity.LivingEntity target, net.minecraft.world.effect.MobEffectInstance effect,
                                           com.llamalad7.mixinextras.injector.wrapoperation.Operation<Boolean> original) {
        var effects = legendaryNoMore$collisionEffects;
        return effects == null
                ? original.call(target, effect)
                : effects.effect(target, () -> original.call(target, effect));
    }
}
