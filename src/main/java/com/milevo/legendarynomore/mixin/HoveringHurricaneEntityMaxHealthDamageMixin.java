/*
 * Passes the value of the single getMaxHealth call in the hurricane's updateWithAttack through
 * MaxHealthDamage.filter, with the hurricane as the entity argument, so that method can replace
 * the figure updateWithAttack uses.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CloudyTemple.HoveringHurricaneEntity", remap = false)
public abstract class HoveringHurricaneEntityMaxHealthDamageMixin {
    @ModifyExpressionValue(
            method = "updateWithAttack()V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"),
            require = 1,
            allow = 1
    )
    private float legendaryNoMore$targetHealth(float original) {
        // The double cast is needed because the mixin class is not an Entity subtype at compile
        // time; at run time this is the hurricane instance.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
