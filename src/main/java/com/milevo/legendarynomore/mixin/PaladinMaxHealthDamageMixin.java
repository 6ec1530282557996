/*
 * Routes the Possessed Paladin boss's health-scaled values through MaxHealthDamage.filter, with
 * the boss as the entity argument. One handler covers the first entityBasedHpDamage result in each
 * of five attack methods. The other covers the single getMaxHealth read in throwPhantomDaggers.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * require and allow fix the number of matched call sites, so a change in the target methods makes
 * the mixin fail at load rather than quietly filter more or fewer values.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.PossessedPaladin.PossessedPaladinEntity",
        remap = false)
public abstract class PaladinMaxHealthDamageMixin {
    /**
     * Filters the health-based bonus damage of the five attack methods; only
     * the first {@code entityBasedHpDamage} call in each one is targeted.
     */
    @ModifyExpressionValue(
            method = {"UpdateWithAttack", "StraightLineAreaAttack", "StabGrab", "SideAreaAttack", "GambitedSideAreaAttack"},
            at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F", ordinal = 0),
            require = 5, allow = 5
    )
    private float legendaryNoMore$paladinBonus(float original) {
        // The filter receives the bonus after it has been computed, and its return value replaces
        // that bonus in the attack.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * The phantom daggers scale off the target's max health.
     */
    @ModifyExpressionValue(
            method = "throwPhantomDaggers",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"),
            require = 1, allow = 1
    )
    private float legendaryNoMore$daggerBonus(float original) {
        // Unlike the handler above, this filters the raw max-health read, before the dagger damage
        // is derived from it.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
