/*
 * Filters the MathUtils.entityBasedHpDamage result in the armed Obliterator clone's SideAreaAttack
 * through MaxHealthDamage.filter, and passes the clone as the entity.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity", remap = false)
public abstract class TheObliteratorCloneWithArmsEntityMaxHealthDamageMixin {

    /**
     * The descriptor selects the overload that takes five floats, an int, two booleans and a
     * SoundEvent. Other SideAreaAttack overloads are not touched, and exactly one call must match.
     */
    @ModifyExpressionValue(method = "SideAreaAttack(FFFFFIZZLnet/minecraft/sounds/SoundEvent;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$mathBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
