/*
 * Hands the damage source that the annihilation beam builds inside its tick method to
 * ObliteratorShieldDamageSource.wrap, together with the beam entity itself and the current laser
 * shield-blocking setting, and the beam then uses whatever that wrapper returns.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.ObliteratorShieldDamageSource;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps the beam's damage source at creation so its shield blocking follows
 * the laser's config switch.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity",
        remap = false)
public abstract class ObliteratorLaserShieldMixin {
    @ModifyExpressionValue(
            method = "tick",
            at = @At(value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/damagetype/ModDamageTypes;causeAnnihilationDamage(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/damagesource/DamageSource;"))
    private DamageSource legendaryNoMore$blockLaser(DamageSource source) {
        // The setting is read each time a source is built, so a changed value applies to the next
        // hit. The cast through Object is needed because the mixin class is not statically the
        // beam type.
        return ObliteratorShieldDamageSource.wrap(source, (Entity) (Object) this,
                Config.OBLITERATOR_LASER_SHIELD_BLOCKING.get());
    }
}
