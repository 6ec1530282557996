/*
 * Replaces the value returned by MathUtils.entityBasedHpDamage inside the annihilation portal's
 * damage(LivingEntity) with MaxHealthDamage.filter applied to the portal entity and that value.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity", remap = false)
public abstract class AnnihilationPortalEntityMaxHealthDamageMixin {
    /**
     * require and allow of 1 make the mixin fail unless exactly one matching call exists in
     * damage.
     */
    @ModifyExpressionValue(method = "damage(Lnet/minecraft/world/entity/LivingEntity;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
