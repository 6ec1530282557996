/*
 * Exposes LivingEntity's lastHurt field as a float getter, so other code can read it after casting
 * an entity.
 */
package com.milevo.legendarynomore.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntity.class)
public interface LivingEntityDamageAccessor {
    @Accessor("lastHurt")
    float legendaryNoMore$getLastHurt();
}
