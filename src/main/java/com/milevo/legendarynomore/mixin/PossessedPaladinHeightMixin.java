/*
 * Changes the result of isTargetCheesing as seen inside the boss's hurt method by combining it
 * with Config.heightProtectionEnabled for this boss.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * The boss's height check in {@code hurt} only counts when height protection
 * is enabled in the config.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.PossessedPaladin.PossessedPaladinEntity",
        remap = false)
public abstract class PossessedPaladinHeightMixin {
    /**
     * No require is set here, so the match count is left to the mixin defaults.
     */
    @ModifyExpressionValue(
            method = {"hurt"},
            at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/PossessedPaladin/PossessedPaladinEntity;isTargetCheesing(FF)Z", remap = false)
    )
    private boolean legendaryNoMore$heightProtection(boolean original) {
        // When the check returns false it stays false. When it returns true, the result becomes
        // the config answer, which is consulted only in that case because && short-circuits.
        return original && Config.heightProtectionEnabled((Entity) (Object) this);
    }
}
