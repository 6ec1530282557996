/*
 * Adjusts the Cloud Golem's LaserGoal. start records the entity passed to setAttackState as the
 * caster. canContinueToUse then checks that caster through CloudGolemLaserState so a stunned golem
 * drops the goal. stop skips its setAttackState call while the stun holds, leaving the state at
 * 34, which the stun check needs. In tick, both the LookControl call and the direct lookAt call
 * have their rotation limits halved when CLOUD_SLOW_LASER_TRACKING is on.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemCombat;
import com.milevo.legendarynomore.CloudGolemLaserState;
import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem."
        + "Cloud_GolemEntity$LaserGoal", remap = false)
public abstract class CloudGolemLaserGoalMixin {
    /**
     * Null until start runs; canContinueToUse then finds no stun because instanceof is false for
     * null. It is never cleared, so it refers to the most recent caster.
     */
    @Unique
    private Entity legendaryNoMore$caster;

    @WrapOperation(
            method = "start",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;setAttackState(I)V"
            ),
            require = 1, allow = 1
    )
    private void legendaryNoMore$rememberCaster(
            @Coerce Object caster, int state, Operation<Void> original
    ) {
        // The caster is stored before delegating, and the original setAttackState still runs
        // unchanged.
        legendaryNoMore$caster = (Entity) caster;
        original.call(caster, state);
    }

    @Inject(method = "canContinueToUse", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$stopInterruptedLaser(
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Returning false at HEAD ends the goal without running its own continuation checks.
        if (legendaryNoMore$caster instanceof CloudGolemLaserState state
                && state.legendaryNoMore$isLaserStunned()) {
            cir.setReturnValue(false);
        }
    }

    @WrapOperation(
            method = "stop",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;setAttackState(I)V"
            ),
            require = 1, allow = 1
    )
    private void legendaryNoMore$preserveStunOnLaserStop(
            @Coerce Object caster, int state, Operation<Void> original
    ) {
        // While stunned, the setAttackState call from stop is dropped entirely; keeping the state
        // at 34 is what lets isLaserStunned and the stun countdown continue.
        if (!(caster instanceof CloudGolemLaserState golem)
                || !golem.legendaryNoMore$isLaserStunned()) {
            original.call(caster, state);
        }
    }

    @WrapOperation(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/ai/control/LookControl;setLookAt(DDDFF)V"
            ),
            require = 1, allow = 1
    )
    private void legendaryNoMore$slowLaserLookControl(
            LookControl control, double x, double y, double z,
            float horizontal, float vertical, Operation<Void> original
    ) {
        // Example: with the flag on, limits of 30 and 20 become 15 and 10; with it off, the factor
        // 1 passes them through.
        float factor = Config.CLOUD_SLOW_LASER_TRACKING.get() ? 0.5F : 1.0F;
        original.call(control, x, y, z, horizontal * factor, vertical * factor);
    }

    @WrapOperation(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;lookAt(Lnet/minecraft/world/entity/Entity;FF)V"
            ),
            require = 1, allow = 1
    )
    private void legendaryNoMore$slowLaserDirectLook(
            @Coerce Mob caster, Entity target, float horizontal,
            float vertical, Operation<Void> original
    ) {
        // The original lookAt is never invoked. Yaw and pitch are recomputed from a direction
        // measured from CloudGolemCombat.laserOrigin to a point from the target's m_20191_(). Each
        // angle passes its current value, the laserYaw or laserPitch goal and the scaled limit to
        // Mth.m_14148_.
        float factor = Config.CLOUD_SLOW_LASER_TRACKING.get() ? 0.5F : 1.0F;
        Vec3 direction = target.m_20191_().m_82399_()
                .m_82546_(CloudGolemCombat.laserOrigin(caster));
        caster.m_146922_(Mth.m_14148_(
                caster.m_146908_(), CloudGolemCombat.laserYaw(direction),
                horizontal * factor));
        caster.m_146926_(Mth.m_14148_(
                caster.m_146909_(), CloudGolemCombat.laserPitch(direction),
                vertical * factor));
    }
}
