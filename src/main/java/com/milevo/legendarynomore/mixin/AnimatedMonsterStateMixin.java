/*
 * Adds two hooks to the shared monster base class that forward to per-mob extension interfaces.
 * After defineSynchedData finishes, LavaEaterBurrowState and EndersentSmashState implementers
 * register their extra entries on the entity's m_20088_ object. Before setAttackState runs,
 * CloudGolemLaserState and LavaEaterBurrowState implementers get the new state. Each branch is a
 * separate instanceof test, so a mob that implements none is untouched and one that implements
 * several gets every matching call.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemLaserState;
import com.milevo.legendarynomore.EndersentSmashState;
import com.milevo.legendarynomore.LavaEaterBurrowState;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Defines synced state and intercepts setAttackState transitions on the shared IAnimatedMonster
 * class.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster", remap = false)
public abstract class AnimatedMonsterStateMixin {
    /**
     * TAIL makes the base class define its own entries first, with the extras added after them.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void legendaryNoMore$defineReworkData(CallbackInfo ci) {
        if (this instanceof LavaEaterBurrowState lava) {
            lava.legendaryNoMore$defineBurrowData(((Entity) (Object) this).m_20088_());
        }
        if (this instanceof EndersentSmashState endersent) {
            endersent.legendaryNoMore$defineSmashData(((Entity) (Object) this).m_20088_());
        }
    }

    /**
     * HEAD runs the listeners before the base method body, with the raw incoming state value.
     */
    @Inject(method = "setAttackState", at = @At("HEAD"))
    private void legendaryNoMore$notifyAttackStateChange(int state, CallbackInfo ci) {
        if (this instanceof CloudGolemLaserState golem) {
            golem.legendaryNoMore$attackStateChanged(state);
        }
        if (this instanceof LavaEaterBurrowState lava) {
            lava.legendaryNoMore$burrowStateChanged(state);
        }
    }
}
