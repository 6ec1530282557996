/*
 * Adds a damage-driven stun to the Cloud Golem laser and implements CloudGolemLaserState for the
 * other mixins. On the server, while attack state is 14 and CLOUD_LASER_DAMAGE_STUN is on, hurt
 * adds up the health actually lost. Once that total passes a tenth of m_21233_(), the golem is put
 * in state 34 for 65 ticks, its motion calls are applied and nearby beams it cast are discarded.
 * tick counts the stun down and sets state 0 at the end. Leaving state 34 by other means or
 * failing m_6084_() cancels the stun.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemLaserState;
import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem."
        + "Cloud_GolemEntity", remap = false)
public abstract class CloudGolemLaserStunMixin implements CloudGolemLaserState {
    /**
     * Health lost during the current laser; reset whenever counting stops or the attack state
     * changes.
     */
    @Unique
    private float legendaryNoMore$laserHealthLost;
    /**
     * Remaining stun ticks; isLaserStunned also requires attack state 34.
     */
    @Unique
    private int legendaryNoMore$laserStunTicks;

    @Override
    public void legendaryNoMore$attackStateChanged(int state) {
        legendaryNoMore$laserHealthLost = 0.0F;
        // A change into 34 keeps the stun ticks that hurt sets; any other state clears them.
        if (state != 34) {
            legendaryNoMore$laserStunTicks = 0;
        }
    }

    @Override
    public boolean legendaryNoMore$isLaserStunned() {
        return legendaryNoMore$laserStunTicks > 0 && ((AnimatedMonsterAccessor) this)
                .legendaryNoMore$getAttackState() == 34;
    }

    @WrapMethod(method = "hurt")
    private boolean legendaryNoMore$interruptLaserAfterDamage(
            DamageSource source, float amount, Operation<Boolean> original
    ) {
        Mob self = (Mob) (Object) this;
        AnimatedMonsterAccessor state = (AnimatedMonsterAccessor) this;
        // Counting is decided before the original hurt runs, and the state is checked again
        // afterwards, since the state may differ by then.
        boolean counting = !self.m_9236_().m_5776_() && Config.CLOUD_LASER_DAMAGE_STUN.get()
                && state.legendaryNoMore$getAttackState() == 14;
        if (!counting) {
            legendaryNoMore$laserHealthLost = 0.0F;
        }

        float before = self.m_21223_();
        boolean hurt = original.call(source, amount);
        // Rejected damage, a failed m_6084_() check, or a state that moved away from 14 during
        // hurt leaves the total untouched.
        if (!counting || !hurt || !self.m_6084_()
                || state.legendaryNoMore$getAttackState() != 14) {
            return hurt;
        }

        // Only a drop in m_21223_() counts, clamped at zero. Example: if m_21233_() is 300 the
        // threshold is 30; hits costing 12, 12 and 7 total 31 and trigger the stun on the third.
        legendaryNoMore$laserHealthLost += Math.max(0.0F, before - self.m_21223_());
        if (legendaryNoMore$laserHealthLost > self.m_21233_() * 0.1F) {
            state.legendaryNoMore$setAttackState(34);
            legendaryNoMore$laserStunTicks = 65;
            self.m_21573_().m_26573_();
            self.m_20256_(Vec3.f_82478_);
            self.m_20242_(false);
            // The search box is m_20191_() grown by m_82400_(4.0D). Only EnergyBeamAccessor
            // entities whose caster is this golem are discarded.
            for (Entity beam : self.m_9236_().m_6249_(self,
                    self.m_20191_().m_82400_(4.0D), entity -> entity instanceof EnergyBeamAccessor energyBeam
                    && energyBeam.legendaryNoMore$getCaster() == self)) {
                beam.m_146870_();
            }
        }
        return hurt;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void legendaryNoMore$tickLaserStun(CallbackInfo callback) {
        Mob self = (Mob) (Object) this;
        // Client-side copies skip all stun logic; the stun runs on the server only.
        if (self.m_9236_().m_5776_()) {
            return;
        }

        AnimatedMonsterAccessor state = (AnimatedMonsterAccessor) this;
        // The total resets every tick outside state 14 or with the option off, so a later laser
        // starts from zero.
        if (state.legendaryNoMore$getAttackState() != 14
                || !Config.CLOUD_LASER_DAMAGE_STUN.get()) {
            legendaryNoMore$laserHealthLost = 0.0F;
        }

        if (legendaryNoMore$laserStunTicks <= 0) {
            return;
        }
        // Leaving state 34 early or failing m_6084_() ends the stun without setting state 0.
        if (!self.m_6084_() || state.legendaryNoMore$getAttackState() != 34) {
            legendaryNoMore$laserStunTicks = 0;
            return;
        }

        self.m_21573_().m_26573_();
        // Horizontal motion is zeroed each stun tick while the vertical component is kept.
        self.m_20334_(0.0D, self.m_20184_().f_82480_, 0.0D);
        self.m_20242_(false);
        // Pre-decrement: 65 ticks set in hurt hold the golem for 65 ticks, and the tick that
        // reaches 0 sets state 0.
        if (--legendaryNoMore$laserStunTicks == 0) {
            state.legendaryNoMore$setAttackState(0);
        }
    }
}
