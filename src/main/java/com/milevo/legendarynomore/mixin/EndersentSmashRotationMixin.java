/*
 * Gives the Endersent a rework flag, synced through entity data from Config.ENDERSENT_REWORK.
 * While the flag is on, the entity's yaw is frozen during smash states 3 to 6 and turned toward
 * its target right after a teleport. updateLock records which smash state is locked and the yaw at
 * the moment locking began. applySmashYaw then writes that yaw, or the teleport yaw, into the
 * rotation fields. Both run at the head and tail of tick and aiStep, and after synced-data
 * updates. For the same period, aiStep's target read returns null.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.EndersentSmashState;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling.EndersentEntity", remap = false)
public abstract class EndersentSmashRotationMixin extends Monster implements EndersentSmashState {
	/**
	 * This key is registered against this mixin class. defineSmashData must have added it to the
	 * entity data before any read or write of it below.
	 */
	@Unique private static final EntityDataAccessor<Boolean> legendaryNoMore$smashRework =
		SynchedEntityData.m_135353_(EndersentSmashRotationMixin.class, EntityDataSerializers.f_135035_);
	/**
	 * Attack tick from which single-hand states 3 and 6 start locking; states 4 and 5 lock from
	 * their first tick.
	 */
	@Unique private static final int legendaryNoMore$singleHandLockTick = 10;
	/**
	 * Holds the smash state currently locked, or 0 when none is. lockedYaw keeps the yaw captured
	 * when that state began locking.
	 */
	@Unique private int legendaryNoMore$lockedSmash;
	@Unique private float legendaryNoMore$lockedYaw;
	/**
	 * Set by a teleport on the side where m_5776_() is false and cleared at the tail of tick, so
	 * the post-teleport facing holds only for the rest of that tick.
	 */
	@Unique private boolean legendaryNoMore$teleportFacingPending;
	@Unique private float legendaryNoMore$teleportYaw;

	@Override
	public void legendaryNoMore$defineSmashData(SynchedEntityData builder) {
		// Starts true and is overwritten with the config value on the first updateLock where
		// m_5776_() is false.
		builder.m_135372_(legendaryNoMore$smashRework, true);
	}

	protected EndersentSmashRotationMixin(EntityType<? extends Monster> type, Level level) {
		super(type, level);
	}

	@Override
	public boolean legendaryNoMore$smashReworkEnabled() {
		// When m_5776_() is true the synced value is read; otherwise the config is read directly.
		// updateLock copies the config into the synced value so both sides agree.
		return this.m_9236_().m_5776_()
			? this.m_20088_().m_135370_(legendaryNoMore$smashRework)
			: Config.ENDERSENT_REWORK.get();
	}

	@ModifyExpressionValue(
		method = "aiStep",
		at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Chorusling/EndersentEntity;getTarget()Lnet/minecraft/world/entity/LivingEntity;"),
		require = 1,
		allow = 1
	)
	// Hides the target from the base tracking during smashes and right after a teleport.
	private LivingEntity legendaryNoMore$skipUnconditionalSmashTracking(LivingEntity target) {
		// Because the teleport flag is cleared at the end of tick, the post-teleport hiding lasts
		// at most the tick that teleported.
		return legendaryNoMore$smashReworkEnabled() && (legendaryNoMore$isSmash(legendaryNoMore$state()) || this.legendaryNoMore$teleportFacingPending)
			? null
			: target;
	}

	@Inject(
		method = { "teleportRandomly", "teleportToTarget" },
		at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Chorusling/EndersentEntity;teleportTo(DDD)V", shift = At.Shift.AFTER),
		require = 2,
		allow = 2
	)
	private void legendaryNoMore$faceTargetAfterTeleport(CallbackInfo ci) {
		if(!legendaryNoMore$smashReworkEnabled()) return;
		LivingEntity target = this.m_5448_();
		// Only the side where m_5776_() is false aims, and only at a live target.
		if(this.m_9236_().m_5776_() || target == null || !target.m_6084_()) return;

		double dx = target.m_20185_() - this.m_20185_();
		double dz = target.m_20189_() - this.m_20189_();
		// The yaw is the atan2 angle in degrees minus 90. A target straight along +z (dx 0, dz 5)
		// gives 90 - 90 = 0; one along -x gives 180 - 90 = 90. Targets within 1e-4 blocks
		// horizontally keep the current m_146908_(), since near-zero offsets give no meaningful
		// direction.
		float yaw = dx * dx + dz * dz < 1.0E-8D ? this.m_146908_() : (float) Math.toDegrees(Math.atan2(dz, dx)) - 90F;
		// updateLock runs first so that a lock already active for the current state has its stored
		// yaw replaced by the new facing rather than the pre-teleport one.
		legendaryNoMore$updateLock();
		if(this.legendaryNoMore$lockedSmash != 0) this.legendaryNoMore$lockedYaw = yaw;
		legendaryNoMore$teleportYaw = yaw;
		legendaryNoMore$teleportFacingPending = true;
		legendaryNoMore$applySmashYaw();
	}

	@Inject(method = "onSyncedDataUpdated", at = @At("TAIL"))
	private void legendaryNoMore$captureSmashStart(CallbackInfo ci) {
		// Re-evaluates the lock as soon as synced data changes, instead of waiting for the next
		// tick or aiStep hook.
		legendaryNoMore$updateLock();
	}

	/**
	 * Paired with the tail hooks, this pins the yaw both before and after the entity's own tick
	 * and aiStep code runs.
	 */
	@Inject(method = { "tick", "aiStep" }, at = @At("HEAD"))
	private void legendaryNoMore$beforeSmashUpdate(CallbackInfo ci) {
		legendaryNoMore$updateLock();
		legendaryNoMore$applySmashYaw();
	}

	@Inject(method = "aiStep", at = @At("TAIL"))
	private void legendaryNoMore$afterSmashUpdate(CallbackInfo ci) {
		legendaryNoMore$updateLock();
		legendaryNoMore$applySmashYaw();
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void legendaryNoMore$finishSmashTick(CallbackInfo ci) {
		legendaryNoMore$updateLock();
		legendaryNoMore$applySmashYaw();
		// The flag is cleared only after the tail applySmashYaw, so the teleport yaw is enforced
		// through every hook of this tick.
		this.legendaryNoMore$teleportFacingPending = false;
	}

	@Unique
	private int legendaryNoMore$state() {
		return ((AnimatedMonsterAccessor) this).legendaryNoMore$getAttackState();
	}

	@Unique
	private static boolean legendaryNoMore$isSmash(int state) {
		return state == 3 || state == 4 || state == 5 || state == 6;
	}

	@Unique
	private void legendaryNoMore$updateLock() {
		if(!this.m_9236_().m_5776_()) this.m_20088_().m_135381_(legendaryNoMore$smashRework, Config.ENDERSENT_REWORK.get());
		// With the rework off, any lock or pending teleport facing is dropped, so turning the
		// rework back on starts from a clean state.
		if(!legendaryNoMore$smashReworkEnabled()) {
			this.legendaryNoMore$lockedSmash = 0;
			this.legendaryNoMore$teleportFacingPending = false;
			return;
		}
		int state = legendaryNoMore$state();
		boolean lock = state == 4 || state == 5
			|| (state == 3 || state == 6) && ((AnimatedMonsterAccessor) this).legendaryNoMore$getAttackTicks() >= legendaryNoMore$singleHandLockTick;
		if(!lock) {
			this.legendaryNoMore$lockedSmash = 0;
		} else if(this.legendaryNoMore$lockedSmash != state) {
			this.legendaryNoMore$lockedSmash = state;
			this.legendaryNoMore$lockedYaw = this.m_146908_();
		}
	}

	@Unique
	private void legendaryNoMore$applySmashYaw() {
		if(!legendaryNoMore$smashReworkEnabled()) return;
		if(!legendaryNoMore$isSmash(legendaryNoMore$state()) && !this.legendaryNoMore$teleportFacingPending) return;
		// Only the side where m_5776_() is false writes a stored yaw, and the teleport yaw takes
		// priority over the locked one. During an unlocked smash state nothing is written here.
		if(!this.m_9236_().m_5776_() && (this.legendaryNoMore$teleportFacingPending || this.legendaryNoMore$lockedSmash != 0)) {
			float yaw = this.legendaryNoMore$teleportFacingPending ? this.legendaryNoMore$teleportYaw : this.legendaryNoMore$lockedYaw;
			this.m_146922_(yaw);
			// f_19859_, f_20884_ and f_20886_ are set to the same yaw given to m_146922_, so all
			// four agree after the write.
			this.f_19859_ = yaw;
			this.f_20884_ = yaw;
			this.f_20886_ = yaw;
		}
		// This runs on both sides during a smash or pending teleport. It makes f_20883_ and
		// f_20885_ equal to m_146908_(), which the hitbox rectangle then reads through f_20883_.
		this.f_20883_ = this.m_146908_();
		this.f_20885_ = this.m_146908_();
	}
}
