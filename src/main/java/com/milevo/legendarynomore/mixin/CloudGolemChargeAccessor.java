/*
 * Exposes the shouldChargeOnceMore method of Cloud_GolemEntity through an interface, so other code
 * can call it after casting the entity.
 */
package com.milevo.legendarynomore.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;

@Pseudo
@Mixin(
        targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity",
        remap = false
)
public interface CloudGolemChargeAccessor {
    @Invoker("shouldChargeOnceMore")
    boolean legendaryNoMore$shouldChargeOnceMore();
}
