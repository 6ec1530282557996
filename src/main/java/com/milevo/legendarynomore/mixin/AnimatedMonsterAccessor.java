/*
 * Exposes the shared monster base class's attack state getters and setter as Mixin invokers;
 * casting an instance of that class to this interface calls the real methods.
 */
package com.milevo.legendarynomore.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.gen.Invoker;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster", remap = false)
public interface AnimatedMonsterAccessor {
    @Invoker("getAttackState")
    int legendaryNoMore$getAttackState();

    @Invoker("getAttackTicks")
    int legendaryNoMore$getAttackTicks();

    @Invoker("setAttackState")
    void legendaryNoMore$setAttackState(int state);
}
