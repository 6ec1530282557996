package com.milevo.legendarynomore;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class CloudGolemCombat {
	private CloudGolemCombat() {
	}

	/**
	 * The golem's body pushed half its width ahead along its yaw and grown by half a block, so the
	 * charge hits what its front runs into.
	 */
	public static AABB chargeBox(Entity golem) {
		AABB box = golem.m_20191_();
		Vec3 forward = forward(golem.m_146908_()).m_82490_(box.m_82362_() / 2.0D);
		return box.m_82386_(forward.f_82479_, 0.0D, forward.f_82481_).m_82400_(0.5D);
	}

	/**
	 * The muzzle: at three quarters of the golem's height, at the front of its box along its yaw.
	 */
	public static Vec3 laserOrigin(Mob golem) {
		AABB box = golem.m_20191_();
		Vec3 forward = forward(golem.m_146908_()).m_82490_(box.m_82362_() / 2.0D);
		return new Vec3(golem.m_20185_() + forward.f_82479_, box.f_82289_ + (box.f_82292_ - box.f_82289_) * 0.75D,
			golem.m_20189_() + forward.f_82481_);
	}

	// Yaw 0 faces +Z, as LookControl measures it.
	public static float laserYaw(Vec3 direction) {
		return (float) Math.toDegrees(Math.atan2(direction.f_82481_, direction.f_82479_)) - 90.0F;
	}

	// Positive pitch looks down, as LookControl measures it.
	public static float laserPitch(Vec3 direction) {
		return (float) -Math.toDegrees(Math.atan2(direction.f_82480_, direction.m_165924_()));
	}

	private static Vec3 forward(float yaw) {
		double radians = Math.toRadians(yaw);
		return new Vec3(-Math.sin(radians), 0.0D, Math.cos(radians));
	}
}
