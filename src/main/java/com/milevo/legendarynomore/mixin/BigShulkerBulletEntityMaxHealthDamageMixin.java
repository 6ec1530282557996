package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Passes the target max-health read in Big Shulker bullet's area attack through MaxHealthDamage.
 * require=1/allow=1 assert the call site is present so an upstream rename fails loudly instead of
 * silently doing nothing.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.BigShulkerBulletEntity", remap = false)
public abstract class BigShulkerBulletEntityMaxHealthDamageMixin {
    /**
     * The (FFFF)V descriptor pins the four-float AreaAttack. allow = 1 means a second getMaxHealth
     * call in that method would fail loading rather than be filtered twice.
     */
    @ModifyExpressionValue(method = "AreaAttack(FFFF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"), require = 1, allow = 1)
    private float legendaryNoMore$targetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
