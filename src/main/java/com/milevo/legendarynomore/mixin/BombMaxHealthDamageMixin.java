/*
 * Replaces the result of MathUtils.entityBasedHpDamage in onHitEntity of both annihilation bomb
 * classes with MaxHealthDamage.filter applied to the bomb and that value. The one mixin is applied
 * to each listed class on its own.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Passes the health-based damage of both annihilation bombs (normal + small variants) in
 * onHitEntity through MaxHealthDamage.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBombEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity"
}, remap = false)
public abstract class BombMaxHealthDamageMixin {
    // require and allow of 1 are checked for each target class, so each bomb's onHitEntity must
    // hold exactly one such call.
    @ModifyExpressionValue(method = "onHitEntity", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$bombMathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
