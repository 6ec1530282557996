/*
 * Intercepts each DamageSource.is(TagKey) call in the hurt method of two mod mobs. For one
 * DamageTypeTags key it answers false whenever Config.projectileImmunityEnabled returns false for
 * the mob running hurt. Every other tag, and that tag while immunity is on, goes to the unmodified
 * check.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The Shulker Mimic and the Annihilation Pursuer check the projectile damage
 * tag in {@code hurt}; that check reports no match when projectile immunity
 * is switched off in the config.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.ShulkerTower.Shulker_MimicEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.SpaceStation.Flameborn.AnnihilationPursuer.AnnihilationPursuerEntity"
}, remap = false)
public abstract class ProjectileTagBossMixin {
    // One handler serves both target classes. The cast to Entity passes in whichever mob is
    // currently executing hurt.
    @WrapOperation(
            method = "hurt",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;is(Lnet/minecraft/tags/TagKey;)Z",
                    remap = false))
    private boolean legendaryNoMore$projectileImmunity(DamageSource source, TagKey<DamageType> tag,
                                                       Operation<Boolean> original) {
        // The tag is compared by identity with the DamageTypeTags constant, so other tag checks in
        // hurt are never altered.
        if (tag == DamageTypeTags.f_268524_ && !Config.projectileImmunityEnabled((Entity) (Object) this)) {
            return false;
        }
        // Forwarding the original receiver and tag keeps every untouched check identical to the
        // unwrapped call.
        return original.call(source, tag);
    }
}
