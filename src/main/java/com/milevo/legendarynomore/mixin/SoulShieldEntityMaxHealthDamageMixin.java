/*
 * Filters the MathUtils.entityBasedHpDamage results inside the soul shield's damage(LivingEntity)
 * through MaxHealthDamage.filter, with the shield as the entity argument.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity", remap = false)
public abstract class SoulShieldEntityMaxHealthDamageMixin {

    /**
     * require = 2 and allow = 2 mean the method must contain exactly two such calls, and both
     * results are filtered the same way.
     */
    @ModifyExpressionValue(method = "damage(Lnet/minecraft/world/entity/LivingEntity;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 2, allow = 2)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
