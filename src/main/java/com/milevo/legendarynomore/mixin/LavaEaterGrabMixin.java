/*
 * Tracks a grab on the Lava Eater, starting when a startRiding call inside UpdateWithAttack mounts
 * a target onto this entity on the server with the rework enabled. At that point the target and
 * the current f_19797_ value are stored and a synced flag is raised. While the flag is set, wraps
 * inside UpdateWithAttack do several things: remap reads of attackTicks, pin getTarget to the
 * captured entity, limit the fourth AreaAttack to damage ticks, swap in-method heals for a
 * catch-up loop, and let stopRiding run only on a passenger that is still mounted. A tick-head
 * check cancels a broken grab. The m_7023_, m_6135_ and m_203347_ overrides and one aiStep
 * velocity addition are neutralised during the hold window. A burrow state change dismounts the
 * target and resets all of this state.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.LavaEaterBurrowState;
import com.milevo.legendarynomore.LavaEaterGrabDamageSource;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends the Lava Eater's burrow grab: the captured target is held in place, the grab
 * deals four hits over the hold, and the original healing is spread over the extended hold.
 */
@Pseudo
@Mixin(
		targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs."
				+ "Lava_eaterEntity",
		remap = false
)
public abstract class LavaEaterGrabMixin extends Monster
		implements LavaEaterBurrowState {

	/**
	 * Synced per-entity flag that switches every hook below into extended mode.
	 * legendaryNoMore$defineBurrowData registers it as false, legendaryNoMore$rememberPassenger
	 * sets it true, and legendaryNoMore$burrowStateChanged clears it.
	 */
	@Unique
	private static final EntityDataAccessor<Boolean>
			legendaryNoMore$extendedBurrow =
			SynchedEntityData.m_135353_(
					LavaEaterGrabMixin.class,
					EntityDataSerializers.f_135035_
			);

	/**
	 * Captured target, set only after a successful mount onto this entity. A null here while the
	 * flag is set makes the next tick cancel the grab.
	 */
	@Unique
	private LivingEntity legendaryNoMore$grabbed;

	/**
	 * Value of f_19797_ at capture, used only as the phase offset for the every-fifth-step healing
	 * check.
	 */
	@Unique
	private int legendaryNoMore$captureAge;

	/**
	 * Last hold offset already processed by the healing loop. It starts at -1 so that offset 0 is
	 * the first one checked.
	 */
	@Unique
	private int legendaryNoMore$healedThrough = -1;

	/**
	 * Attack tick of the last grab hit that was let through. It stops a second hit if the fourth
	 * AreaAttack is reached again before the tick changes.
	 */
	@Unique
	private int legendaryNoMore$lastDamageTick = -1;

	/**
	 * Written only by legendaryNoMore$cancelGrab.
	 */
	@Shadow private int teleportCooldown;

	protected LavaEaterGrabMixin(
			EntityType<? extends Monster> type,
			Level level
	) {

		super(type, level);
	}

	@Override
	public void legendaryNoMore$defineBurrowData(
			SynchedEntityData builder
	) {

		// Defaults to false, so an entity that never grabs stays in the original behaviour.
		builder.m_135372_(legendaryNoMore$extendedBurrow, false);
	}

	@Override
	public boolean legendaryNoMore$hasExtendedBurrow() {

		return m_20088_().m_135370_(
				legendaryNoMore$extendedBurrow
		);
	}

	/**
	 * Reads the raw tick through the accessor. The legendaryNoMore$stretchGrabTiming remap applies
	 * only to field reads inside UpdateWithAttack, so it does not touch this value.
	 */
	@Unique
	private int legendaryNoMore$attackTick() {

		return ((AnimatedMonsterAccessor) this)
				.legendaryNoMore$getAttackTicks();
	}

	/**
	 * True only when the flag is set, the attack state is 4, and the raw tick lies in the
	 * half-open range from CAPTURE_TICK up to, but not including, RELEASE_TICK.
	 */
	@Unique
	private boolean legendaryNoMore$isHolding() {

		int tick = legendaryNoMore$attackTick();

		return legendaryNoMore$hasExtendedBurrow()
				&& ((AnimatedMonsterAccessor) this)
				.legendaryNoMore$getAttackState() == 4
				&& tick >= CAPTURE_TICK
				&& tick < RELEASE_TICK;
	}

	@Override
	public void legendaryNoMore$burrowStateChanged(
			int nextState
	) {

		// Does nothing only when no extended burrow is active and either the rework is off or the
		// attack state is not 4. In all other cases the grab is torn down.
		if (!legendaryNoMore$hasExtendedBurrow()
				&& (!Config.LAVA_EATER_BURROW_REWORK.get()
				|| ((AnimatedMonsterAccessor) this)
				.legendaryNoMore$getAttackState() != 4)) {

			return;
		}

		// Dismounts the target only if it still rides this entity, so a target that has already
		// moved to another vehicle is left alone.
		if (legendaryNoMore$grabbed != null
				&& legendaryNoMore$grabbed.m_20202_() == this) {

			legendaryNoMore$grabbed.m_8127_();
		}

		legendaryNoMore$grabbed = null;
		legendaryNoMore$healedThrough = -1;
		legendaryNoMore$lastDamageTick = -1;

		// The synced flag is cleared only when m_5776_ is false; the field resets above happen on
		// both sides.
		if (!m_9236_().m_5776_()) {

			m_20088_().m_135381_(
					legendaryNoMore$extendedBurrow,
					false
			);
		}

		m_6842_(false);
		m_20331_(false);
	}

	@Unique
	private void legendaryNoMore$cancelGrab() {

		// Only used once the grab session has become invalid; the teleport
		// is put on cooldown and the attack is reset.
		teleportCooldown = 300;

		((AnimatedMonsterAccessor) this)
				.legendaryNoMore$setAttackState(0);
	}

	@Inject(
			method = "tick",
			at = @At("HEAD")
	)
	private void legendaryNoMore$validateGrab(
			CallbackInfo ci
	) {

		if (m_9236_().m_5776_()) {

			return;
		}

		if (!legendaryNoMore$hasExtendedBurrow()) {

			return;
		}

		// Because && binds tighter than ||, the final pair reads as one test: the target has left
		// this entity while the hold window is active. Outside the window a dismounted target does
		// not cancel the grab.
		if (!m_6084_()
				|| legendaryNoMore$grabbed == null
				|| !legendaryNoMore$grabbed.m_6084_()
				|| legendaryNoMore$grabbed.m_213877_()
				|| legendaryNoMore$grabbed.m_9236_() != m_9236_()
				|| legendaryNoMore$isHolding()
				&& legendaryNoMore$grabbed.m_20202_() != this) {

			legendaryNoMore$cancelGrab();
			return;
		}

		// Runs at the head of every server tick during the hold, before the original tick logic.
		if (legendaryNoMore$isHolding()) {

			m_21573_().m_26573_();
			m_6862_(false);
		}
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;startRiding(" +
							"Lnet/minecraft/world/entity/Entity;Z)Z"
			),
			require = 1,
			allow = 1
	)
	private boolean legendaryNoMore$rememberPassenger(
			LivingEntity target,
			Entity vehicle,
			boolean force,
			Operation<Boolean> original
	) {

		// The original mount always runs, and its result is returned unchanged whatever this wrap
		// records.
		boolean mounted = original.call(
				target,
				vehicle,
				force
		);

		// All four checks must pass: the mount succeeded, m_5776_ is false, the target really
		// rides this entity, and the rework config is on. Only then does extended mode begin.
		if (mounted
				&& !m_9236_().m_5776_()
				&& target.m_20202_() == this
				&& Config.LAVA_EATER_BURROW_REWORK.get()) {

			legendaryNoMore$grabbed = target;
			// The fields are reset on every capture, so state from an earlier grab cannot leak
			// into this one.
			legendaryNoMore$captureAge = f_19797_;
			legendaryNoMore$healedThrough = -1;
			legendaryNoMore$lastDamageTick = -1;

			m_20088_().m_135381_(
					legendaryNoMore$extendedBurrow,
					true
			);

			m_21573_().m_26573_();
			// Keeps the vertical component of m_20184_ and zeroes the two horizontal components.
			m_20334_(
					0.0D,
					m_20184_().f_82480_,
					0.0D
			);
			m_6862_(false);
		}

		return mounted;
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "FIELD",
					target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/" +
							"Mobs/Lava_eaterEntity;attackTicks:I"
			)
	)
	private int legendaryNoMore$stretchGrabTiming(
			@Coerce Object self,
			Operation<Integer> original
	) {

		int tick = original.call(self);

		// In extended mode, every attackTicks read in UpdateWithAttack sees the tick after
		// LavaEaterBurrowState.originalTick has mapped it, so the original schedule runs at its
		// own pace across the longer hold.
		return legendaryNoMore$hasExtendedBurrow()
				? LavaEaterBurrowState.originalTick(tick)
				: tick;
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/entity/" +
							"AnimatedMonster/Mobs/Lava_eaterEntity;getTarget()"
							+ "Lnet/minecraft/world/entity/LivingEntity;"
			)
	)
	private LivingEntity legendaryNoMore$keepGrabTarget(
			@Coerce Object self,
			Operation<LivingEntity> original
	) {

		// In extended mode this returns the stored target even when that target is null. The
		// original getTarget is not consulted.
		return legendaryNoMore$hasExtendedBurrow()
				? legendaryNoMore$grabbed
				: original.call(self);
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/entity/" +
							"AnimatedMonster/Mobs/Lava_eaterEntity;AreaAttack(" +
							"FFFFIZFZFZ)V",
					ordinal = 3
			),
			require = 1,
			allow = 1
	)
	private void legendaryNoMore$fourGrabHits(
			@Coerce Object self,
			float range,
			float height,
			float arc,
			float damage,
			int shieldTicks,
			boolean stun,
			float knockback,
			boolean extraKnockback,
			float launchStrength,
			boolean launch,
			Operation<Void> original
	) {

		// When m_5776_ is true the original AreaAttack never runs.
		if (m_9236_().m_5776_()) {
			return;
		}

		if (legendaryNoMore$hasExtendedBurrow()) {

			int tick = legendaryNoMore$attackTick();

			// Uses the raw tick rather than the remapped one. The hit is skipped unless
			// LavaEaterBurrowState.isDamageTick accepts that tick and no hit has already landed on
			// it.
			if (!LavaEaterBurrowState.isDamageTick(tick)
					|| legendaryNoMore$lastDamageTick == tick) {
				return;
			}

			legendaryNoMore$lastDamageTick = tick;
		}

		original.call(
				self,
				range,
				height,
				arc,
				damage,
				shieldTicks,
				stun,
				knockback,
				extraKnockback,
				launchStrength,
				launch
		);
	}

	@WrapOperation(
			method = "AreaAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;hurt(" +
							"Lnet/minecraft/world/damagesource/DamageSource;F)Z"
			),
			require = 1,
			allow = 1
	)
	private boolean legendaryNoMore$blockGrabHit(
			LivingEntity target,
			DamageSource source,
			float amount,
			Operation<Boolean> original
	) {

		// Only a hit on the captured target during the hold window is rewrapped. Every other hurt
		// call in AreaAttack passes through unchanged.
		if (!legendaryNoMore$isHolding()
				|| target != legendaryNoMore$grabbed) {

			return original.call(
					target,
					source,
					amount
			);
		}

		LavaEaterGrabDamageSource grabDamage =
				new LavaEaterGrabDamageSource(
						source,
						target
				);

		// The item is read before hurt runs, so the cooldown goes on whatever the target was
		// holding when the hit landed.
		Item shield = target.m_21211_().m_41720_();
		boolean hurt = original.call(
				target,
				grabDamage,
				amount
		);

		// The cooldown, m_5810_ and entity event 30 are applied only to players, and only when the
		// wrapped source reports a full block.
		if (grabDamage.wasFullyBlocked()
				&& target instanceof Player player) {

			player.m_36335_().m_41524_(shield, SHIELD_COOLDOWN);
			player.m_5810_();
			m_9236_().m_7605_(player, (byte) 30);
		}

		return hurt;
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/entity/" +
							"AnimatedMonster/Mobs/Lava_eaterEntity;heal(F)V"
			),
			require = 1,
			allow = 1
	)
	private void legendaryNoMore$avoidExtraHealing(
			@Coerce Object self,
			float amount,
			Operation<Void> original
	) {

		// In extended mode the original heal calls are dropped;
		// legendaryNoMore$redistributeOriginalHealing does the healing instead.
		if (!legendaryNoMore$hasExtendedBurrow()) {

			original.call(
					self,
					amount
			);
		}
	}

	@WrapMethod(method = "UpdateWithAttack")
	private void legendaryNoMore$redistributeOriginalHealing(
			Operation<Void> original
	) {

		original.call();

		// Runs after the whole original method, and only on the server while holding.
		if (m_9236_().m_5776_() || !legendaryNoMore$isHolding()) {
			return;
		}

		// Offset into the original phase, capped at 36. If the offset is negative the loop below
		// does not run.
		int originalElapsed = Math.min(
				36,
				(int) LavaEaterBurrowState.originalPhaseTick(
						legendaryNoMore$attackTick()
				) - CAPTURE_TICK
		);

		// Catches up every offset not yet processed, so healing stays correct even when several
		// offsets pass in one call. Over the full cap, offsets 0 to 36 are 37 steps. For example,
		// with captureAge 100 the heals fall on offsets 0, 5, 10, up to 35, which is 8 heals of
		// 2.0. With captureAge 101 they fall on offsets 4, 9, up to 34, which is 7 heals.
		while (legendaryNoMore$healedThrough < originalElapsed) {

			legendaryNoMore$healedThrough++;

			if (
					(legendaryNoMore$captureAge
							+ legendaryNoMore$healedThrough) % 5
							== 0) {

				m_5634_(2.0F);
			}
		}
	}

	@WrapOperation(
			method = "UpdateWithAttack",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/entity/LivingEntity;stopRiding()V"
			),
			require = 1,
			allow = 1
	)
	private void legendaryNoMore$releaseOwnPassenger(
			LivingEntity target,
			Operation<Void> original
	) {

		// In extended mode stopRiding is called only when the target still rides this entity, so
		// an entity mounted elsewhere is never dismounted by this attack.
		if (!legendaryNoMore$hasExtendedBurrow()
				|| target.m_20202_() == this) {

			original.call(target);
		}
	}

	@Override
	public void m_7023_(Vec3 input) {

		// While holding, the navigation and the four values below are zeroed and the input is
		// replaced by Vec3.f_82478_ before the parent method runs.
		if (legendaryNoMore$isHolding()) {

			m_21573_().m_26573_();
			m_7910_(0.0F);
			m_21570_(0.0F);
			m_21567_(0.0F);
			m_21564_(0.0F);
			m_6862_(false);
			input = Vec3.f_82478_;
		}

		super.m_7023_(input);
	}

	@Override
	public void m_6135_() {

		// Skipped entirely during the hold window.
		if (!legendaryNoMore$isHolding()) {

			super.m_6135_();
		}
	}

	@Override
	protected void m_203347_(
			TagKey<Fluid> fluid
	) {

		// Skipped entirely during the hold window, whatever fluid tag is passed.
		if (!legendaryNoMore$isHolding()) {

			super.m_203347_(fluid);
		}
	}

	@WrapOperation(
			method = "aiStep",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/world/phys/Vec3;add(DDD)Lnet/minecraft/world/phys/Vec3;"
			),
			require = 1,
			allow = 1
	)
	private Vec3 legendaryNoMore$noWallEscapeWhileHolding(
			Vec3 velocity,
			double x,
			double y,
			double z,
			Operation<Vec3> original
	) {

		// While holding, the velocity is returned without the x, y and z offsets. Exactly one add
		// call in aiStep is matched.
		return legendaryNoMore$isHolding()
				? velocity
				: original.call(
				velocity,
				x,
				y,
				z
		);
	}
}
