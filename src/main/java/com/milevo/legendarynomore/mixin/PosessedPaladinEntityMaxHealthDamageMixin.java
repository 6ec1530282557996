/*
 * Passes each of the four getMaxHealth results read in this paladin mob's updateWithAttack through
 * MaxHealthDamage.filter, with the mob as the entity argument. The attack then works from the
 * filtered values.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The explicit ()V descriptor selects the no-argument updateWithAttack. A require and allow of 4
 * make any other match count a load error.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CollapsedKingdom.PosessedPaladinEntity",
        remap = false)
public abstract class PosessedPaladinEntityMaxHealthDamageMixin {
    /**
     * Filters the four max-health reads in updateWithAttack.
     */
    @ModifyExpressionValue(
            method = "updateWithAttack()V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"),
            require = 4, allow = 4
    )
    private float legendaryNoMore$targetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
