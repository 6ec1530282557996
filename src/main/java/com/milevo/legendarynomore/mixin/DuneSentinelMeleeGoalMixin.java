/*
 * Gives the targeted goal a one-argument checkAndPerformAttack override that matches
 * MeleeAttackGoal's signature. It computes the squared distance from the goal's mob to the enemy
 * and hands both to the goal's own two-argument method.
 */
package com.milevo.legendarynomore.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ai.BigCannonAttackGoal", remap = false)
public abstract class DuneSentinelMeleeGoalMixin extends MeleeAttackGoal {

    /**
     * Present only so the class compiles against MeleeAttackGoal's constructor, which takes these
     * three arguments.
     */
    protected DuneSentinelMeleeGoalMixin(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Shadow
    protected abstract void checkAndPerformAttack(LivingEntity enemy, double distToEnemySqr);

    // Routes the single-argument attack check to the goal's two-argument version.
    @Override
    protected void checkAndPerformAttack(LivingEntity enemy) {
        this.checkAndPerformAttack(enemy, this.mob.distanceToSqr(enemy));
    }
}
