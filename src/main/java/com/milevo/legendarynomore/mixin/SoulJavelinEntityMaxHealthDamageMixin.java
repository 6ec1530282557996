/*
 * Passes the float that MathUtils.entityBasedHpDamage returns inside the javelin's onHitEntity
 * through MaxHealthDamage.filter, and uses the javelin itself as the entity argument.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulJavelinEntity", remap = false)
public abstract class SoulJavelinEntityMaxHealthDamageMixin {

    /**
     * Exactly one matching call must exist, or the mixin fails to apply. The cast through Object
     * is needed because this class does not extend Entity, while at runtime this is the javelin.
     */
    @ModifyExpressionValue(method = "onHitEntity(Lnet/minecraft/world/phys/EntityHitResult;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
