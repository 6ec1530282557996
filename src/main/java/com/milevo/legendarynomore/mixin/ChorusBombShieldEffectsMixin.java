/*
 * Tracks the current Chorus Bomb collision in an entity field instead of a per-call @Share slot.
 * The onHit wrapper puts a new ShieldHitEffects in the field, runs the original onHit through
 * runAttack, and restores the earlier value afterwards. The hurt and addEffect wrappers read the
 * field: while it is set they go through that instance, and while it is null they call the
 * original directly.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps each Chorus Bomb onHit in a fresh ShieldHitEffects, so hurt and addEffect calls made during
 * that collision go through it. Outside a collision those calls pass through unchanged.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.Chorus_BombEntity", remap = false)
public abstract class ChorusBombShieldEffectsMixin {
    /**
     * Set only while an onHit call is running; with nested calls it holds the innermost one.
     */
    @Unique
    private ShieldHitEffects legendaryNoMore$collisionEffects;

    @WrapMethod(method = "onHit")
    private void legendaryNoMore$collision(HitResult hit,
                                           Operation<Void> original) {
        // Saving the old value lets a nested onHit on the same entity restore the outer
        // collision's instance instead of clearing it.
        var previous = legendaryNoMore$collisionEffects;
        var state = new ShieldHitEffects();
        legendaryNoMore$collisionEffects = state;
        try {
            // runAttack receives the whole original onHit as a runnable, so every wrapped call
            // made during the collision runs inside it.
            state.runAttack(() -> original.call(hit));
        } finally {
            // The finally block restores the field even when onHit throws, so later calls don't
            // see a stale instance.
            legendaryNoMore$collisionEffects = previous;
        }
    }

    @WrapOperation(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean legendaryNoMore$hit(Entity target, DamageSource source, float amount,
                                        Operation<Boolean> original) {
        var effects = legendaryNoMore$collisionEffects;
        return effects == null
                ? original.call(target, source, amount)
                : effects.hurt(target, () -> original.call(target, source, amount));
    }

    /**
     * Covers the one-argument addEffect in both onHitEntity and performAreaAttack; a
     * performAreaAttack run outside onHit finds the field null and passes the effect straight
     * through.
     */
    @WrapOperation(method = {"onHitEntity", "performAreaAttack"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z"))
    private boolean legendaryNoMore$effect(LivingEntity target, MobEffectInstance effect,
                                           Operation<Boolean> original) {
        var effects = legendaryNoMore$collisionEffects;
        return effects == null
                ? original.call(target, effect)
                : effects.effect(target, () -> original.call(target, effect));
    }
}
