/*
 * Rewrites the attack state that a boss goal's stop method sets, so that a Cloud_GolemEntity
 * ending a state-30 goal can go straight into another state-30 run. The goal's attackstate and
 * attackendstate fields select which goals qualify. The entity's current state and its distance to
 * the target then decide, and shouldChargeOnceMore, reached through CloudGolemChargeAccessor,
 * gives the last word.
 */
package com.milevo.legendarynomore.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal",
        "net.miauczel.legendary_monsters.entity.ai.goal.IStateGoal"
}, remap = false)
public abstract class CloudGolemChargeRecoveryMixin {

    @Shadow(remap = false)
    @Final
    private int attackstate;

    @Shadow(remap = false)
    @Final
    private int attackendstate;

    // When a charge goal ends while another charge is due, stay in the charge state instead of resetting to 0.
    @WrapOperation(
            method = "stop",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;setAttackState(I)V"
            ),
            require = 1,
            allow = 1
    )
    private void legendaryNoMore$handoffSecondCharge(
            @Coerce Mob mob,
            int endState,
            Operation<Void> original
    ) {
        // The instanceof test limits the change to entities that carry CloudGolemChargeAccessor,
        // and the state read through AnimatedMonsterAccessor must still be 30.
        if (attackstate == 30 && attackendstate == 0 && endState == 0
                && mob instanceof CloudGolemChargeAccessor cloud
                && mob.m_6084_()
                && ((AnimatedMonsterAccessor) mob).legendaryNoMore$getAttackState() == 30) {
            LivingEntity target = mob.m_5448_();
            // Example: a live target 8 blocks away with another charge due gives 30, while at 4.9
            // blocks the original 0 stands.
            if (target != null && target.m_6084_()
                    && mob.m_20270_(target) >= 5.0F
                    && cloud.legendaryNoMore$shouldChargeOnceMore()) {
                endState = 30;
            }
        }

        // The original setter runs exactly once on every path, with either the unchanged or the
        // rewritten state.
        original.call(mob, endState);
    }
}
