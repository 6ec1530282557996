/*
 * Filters the max-health read in two Shulker Mimic attacks, SpawnDamagingBlocks and Grab, through
 * MaxHealthDamage.filter with the mimic as the entity argument. Each attack then scales off
 * whatever value the filter returns.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Full method descriptors select these exact methods. A require and allow of 1 make a missing or
 * extra read a load error.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.ShulkerTower.Shulker_MimicEntity",
        remap = false)
public abstract class Shulker_MimicEntityMaxHealthDamageMixin {
    /**
     * The damaging-blocks attack scales off the target's max health.
     */
    @ModifyExpressionValue(
            method = "SpawnDamagingBlocks(FIFFFFF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"),
            require = 1, allow = 1
    )
    private float legendaryNoMore$damagingBlocksTargetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * The grab scales off the target's max health.
     */
    @ModifyExpressionValue(
            method = "Grab(FFFIF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"),
            require = 1, allow = 1
    )
    private float legendaryNoMore$grabTargetHealth(float original) {
        // Apart from the injection point, this is identical to the damaging-blocks handler.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
