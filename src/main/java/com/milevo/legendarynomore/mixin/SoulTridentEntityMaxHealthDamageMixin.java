/*
 * Filters the MathUtils.entityBasedHpDamage result in the soul trident's onHitEntity through
 * MaxHealthDamage.filter, and hands over the trident as the entity.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity", remap = false)
public abstract class SoulTridentEntityMaxHealthDamageMixin {

    /**
     * The full descriptor pins the EntityHitResult overload of onHitEntity. The injection fails
     * unless that overload holds exactly one matching call.
     */
    @ModifyExpressionValue(method = "onHitEntity(Lnet/minecraft/world/phys/EntityHitResult;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
