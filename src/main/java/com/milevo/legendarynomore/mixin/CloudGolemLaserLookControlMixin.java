/*
 * Redirects a LookControl's aim while its mob is a CloudGolemLaserState in attack state 14. Yaw
 * and pitch come from CloudGolemCombat.laserYaw and laserPitch, applied to the vector from
 * laserOrigin to the control's stored look-at coordinates. The per-tick pitch reset is suppressed
 * in that state. For any other mob or state, all three injections return without touching the
 * normal result.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemCombat;
import com.milevo.legendarynomore.CloudGolemLaserState;

import java.util.Optional;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LookControl.class)
public abstract class CloudGolemLaserLookControlMixin {
    /**
     * Shadowed mob and stored look-at coordinates of the control; the direction helper reads the
     * three doubles as the aim point.
     */
    @Shadow @Final protected Mob f_24937_;
    @Shadow protected double f_24941_;
    @Shadow protected double f_24942_;
    @Shadow protected double f_24943_;

    /**
     * The accessor cast is reached only after instanceof passes, so ordinary mobs never hit it.
     */
    @Unique
    private boolean legendaryNoMore$isCloudLaser() {
        return f_24937_ instanceof CloudGolemLaserState
                && ((AnimatedMonsterAccessor) f_24937_).legendaryNoMore$getAttackState() == 14;
    }

    @Unique
    private Vec3 legendaryNoMore$laserDirection() {
        return new Vec3(f_24941_, f_24942_, f_24943_)
                .m_82546_(CloudGolemCombat.laserOrigin(f_24937_));
    }

    @Inject(method = "getYRotD", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$aimYawFromMuzzle(CallbackInfoReturnable<Optional<Float>> cir) {
        if (!legendaryNoMore$isCloudLaser()) {
            return;
        }
        Vec3 direction = legendaryNoMore$laserDirection();
        // At or below 1.0E-10, the normal yaw computation is left to run instead of laserYaw.
        if (direction.m_165925_() <= 1.0E-10D) {
            return;
        }
        cir.setReturnValue(Optional.of(CloudGolemCombat.laserYaw(direction)));
    }

    @Inject(method = "getXRotD", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$aimPitchFromMuzzle(CallbackInfoReturnable<Optional<Float>> cir) {
        // Pitch has no size guard and is always replaced while the laser state holds.
        if (legendaryNoMore$isCloudLaser()) {
            cir.setReturnValue(Optional.of(CloudGolemCombat.laserPitch(
                    legendaryNoMore$laserDirection())));
        }
    }

    @Inject(method = "resetXRotOnTick", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$keepLaserPitch(CallbackInfoReturnable<Boolean> cir) {
        // Returning false keeps the pitch set during the laser from being reset each tick.
        if (legendaryNoMore$isCloudLaser()) {
            cir.setReturnValue(false);
        }
    }
}
