// Stand-in for Minecraft's LookControl: turns a mob's head and pitch toward a point within limits each tick.
package net.minecraft.world.entity.ai.control;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class LookControl {
	protected final Mob f_24937_;
	protected float yMaxRotSpeed;
	protected float xMaxRotAngle;
	protected int lookAtCooldown;
	protected double f_24941_;
	protected double f_24942_;
	protected double f_24943_;

	public LookControl(Mob mob) {
		f_24937_ = mob;
	}

	public void setLookAt(double x, double y, double z, float yMaxRotSpeed, float xMaxRotAngle) {
		f_24941_ = x;
		f_24942_ = y;
		f_24943_ = z;
		this.yMaxRotSpeed = yMaxRotSpeed;
		this.xMaxRotAngle = xMaxRotAngle;
		lookAtCooldown = 2;
	}

	public void tick() {
		if (resetXRotOnTick()) f_24937_.m_146926_(0.0F);
		if (lookAtCooldown > 0) {
			lookAtCooldown--;
			getYRotD().ifPresent(yaw -> f_24937_.f_20885_ = Mth.m_14148_(f_24937_.f_20885_, yaw, yMaxRotSpeed));
			getXRotD().ifPresent(pitch -> f_24937_.m_146926_(Mth.m_14148_(f_24937_.m_146909_(), pitch, xMaxRotAngle)));
		} else {
			// Minecraft's tick then also clamps head yaw to the body while navigating; this stub
			// does not.
			f_24937_.f_20885_ = Mth.m_14148_(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
		}
	}

	protected boolean resetXRotOnTick() {
		return true;
	}

	protected Optional<Float> getYRotD() {
		double dx = f_24941_ - f_24937_.m_20185_();
		double dz = f_24943_ - f_24937_.m_20189_();
		return dx * dx + dz * dz < 1.0E-5D ? Optional.empty() : Optional.of((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
	}

	protected Optional<Float> getXRotD() {
		double dx = f_24941_ - f_24937_.m_20185_();
		// Measures from the box's vertical centre, where Minecraft uses the mob's eye height.
		double dy = f_24942_ - f_24937_.m_20191_().m_82399_().f_82480_;
		double dz = f_24943_ - f_24937_.m_20189_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		return Math.abs(dy) < 1.0E-5D && horizontal < 1.0E-5D ? Optional.empty() : Optional.of((float) -Math.toDegrees(Math.atan2(dy, horizontal)));
	}
}
