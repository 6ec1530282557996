/*
 * Makes the Endersent's AreaAttack choose targets with a rectangle in front of its body whenever
 * the rework is on and the attack state is 3 to 6. The nearby-entity query is replaced by a level
 * query over the rectangle's axis-aligned bounds, filtered by an oriented overlap test. Two
 * further hooks stop the original arc and distance values from limiting hits. Outside those
 * states, every hook passes the original value through.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.EndersentSmashState;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling.EndersentEntity", remap = false)
public abstract class EndersentSmashHitboxMixin {
	@Unique
	private int legendaryNoMore$smashState() {
		return ((AnimatedMonsterAccessor) this).legendaryNoMore$getAttackState();
	}

	@Unique
	private boolean legendaryNoMore$usesSmashRectangle() {
		int state = legendaryNoMore$smashState();
		// All three injections ask this same predicate, so the replaced query and the neutralised
		// arc and distance always switch together within one call.
		return ((EndersentSmashState) this).legendaryNoMore$smashReworkEnabled() && state >= 3 && state <= 6;
	}

	@WrapOperation(
		method = "AreaAttack",
		at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Chorusling/EndersentEntity;getEntityLivingBaseNearby(DDDD)Ljava/util/List;"),
		require = 1,
		allow = 1
	)
	private List<LivingEntity> legendaryNoMore$rectangularSmashTargets(
		@Coerce Object entity,
		double x,
		double height,
		double z,
		double radius,
		Operation<List<LivingEntity>> original
	) {
		if(!legendaryNoMore$usesSmashRectangle()) return original.call(entity, x, height, z, radius);

		LivingEntity self = (LivingEntity) entity;
		// State 5 uses a half-length of 2.5, giving a rectangle 5 blocks long. The other smash
		// states use 3, giving 6 blocks.
		double halfLength = legendaryNoMore$smashState() == 5 ? 2.5D : 3D;
		double halfWidth = self.m_20191_().m_82362_();
		double angle = Math.toRadians(self.f_20883_);
		// forward is the unit vector for angle f_20883_: at 0 degrees it is (0, 1), at 90 it is
		// (-1, 0). right is forward turned a quarter in the horizontal plane, giving (1, 0) at 0
		// degrees.
		double forwardX = -Math.sin(angle);
		double forwardZ = Math.cos(angle);
		double rightX = forwardZ;
		double rightZ = -forwardX;
		// The rectangle runs from the entity's position to twice halfLength ahead, so its centre
		// sits halfLength in front.
		double centerX = self.m_20185_() + forwardX * halfLength;
		double centerZ = self.m_20189_() + forwardZ * halfLength;
		// These are the half-extents of the axis-aligned box that encloses the rotated rectangle.
		// At 0 degrees with halfLength 3 they are halfWidth in x and 3 in z. At 45 degrees both
		// equal (3 + halfWidth) times about 0.707. The box is only a coarse superset for the exact
		// test below.
		double extentX = Math.abs(forwardX) * halfLength + Math.abs(rightX) * halfWidth;
		double extentZ = Math.abs(forwardZ) * halfLength + Math.abs(rightZ) * halfWidth;
		// The AABB arguments are min x, y, z then max x, y, z. Vertically the box extends height
		// below and above the entity's own bounds.
		AABB bounds = new AABB(
			centerX - extentX,
			self.m_20191_().f_82289_ - height,
			centerZ - extentZ,
			centerX + extentX,
			self.m_20191_().f_82292_ + height,
			centerZ + extentZ
		);

		return self.m_9236_().m_6443_(LivingEntity.class, bounds, target -> {
			// Excludes the Endersent itself, and any target whose m_20186_ is more than height
			// above its own.
			if(target == self || target.m_20186_() > self.m_20186_() + height) return false;
			AABB box = target.m_20191_();
			double dx = (box.f_82288_ + box.f_82291_) * 0.5D - centerX;
			double dz = (box.f_82290_ + box.f_82293_) * 0.5D - centerZ;
			double targetHalfX = box.m_82362_() * 0.5D;
			double targetHalfZ = box.m_82385_() * 0.5D;
			// Separating-axis check: the offset from the rectangle centre to the target box centre
			// is projected onto forward and right, and each projection must be smaller than the
			// rectangle's half-size plus the target's half-extent along that axis. For example, at
			// 0 degrees, a target centred 4 ahead with half-depth 0.3 passes lengthwise, since its
			// offset is 1 and 1 < 3.3.
			return Math.abs(dx * forwardX + dz * forwardZ) < halfLength + targetHalfX * Math.abs(forwardX) + targetHalfZ * Math.abs(forwardZ)
				&& Math.abs(dx * rightX + dz * rightZ) < halfWidth + targetHalfX * Math.abs(rightX) + targetHalfZ * Math.abs(rightZ);
		});
	}

	/**
	 * Rewrites the third float parameter of AreaAttack at entry, so every later read of it inside
	 * the method sees 360 during smash states.
	 */
	@ModifyVariable(
		method = "AreaAttack",
		at = @At("HEAD"),
		argsOnly = true,
		ordinal = 2
	)
	// Disable the original angle culling; the rectangle is the final area check.
	private float legendaryNoMore$rectangleReplacesArc(float arc) {
		return legendaryNoMore$usesSmashRectangle() ? 360F : arc;
	}

	@ModifyExpressionValue(
		method = "AreaAttack",
		at = @At(value = "INVOKE", target = "Ljava/lang/Math;sqrt(D)D"),
		require = 1,
		allow = 1
	)
	private double legendaryNoMore$rectangleReplacesRadius(double distance) {
		// During smash states, the single Math.sqrt result in AreaAttack becomes 0, so that
		// computed distance is as small as it can be and the rectangle filter is what limits
		// range.
		return legendaryNoMore$usesSmashRectangle() ? 0D : distance;
	}
}
