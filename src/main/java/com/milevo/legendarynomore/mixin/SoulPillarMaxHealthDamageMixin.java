/*
 * Sends the first and third MathUtils.entityBasedHpDamage results in the damage method of both
 * soul pillar classes through MaxHealthDamage.filter, with the pillar as the entity argument. Any
 * other such call in that method keeps its raw value.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulPillarExplosionEntity"
}, remap = false)
public abstract class SoulPillarMaxHealthDamageMixin {

    // ordinal counts matching calls from zero in bytecode order. With three calls, 0 is the first,
    // 2 is the third, and the second passes through unchanged.
    @ModifyExpressionValue(method = "damage", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F", ordinal = 0), require = 1, allow = 1)
    private float legendaryNoMore$pillarBonus0(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    @ModifyExpressionValue(method = "damage", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F", ordinal = 2), require = 1, allow = 1)
    private float legendaryNoMore$pillarBonus2(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
