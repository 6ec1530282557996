// Stand-in for Minecraft's Mob: goals, target, navigation and look control, run from aiStep.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Lacks Minecraft's value-based equals and hashCode, so two AABBs with the same bounds compare
 * unequal.
 */
public abstract class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	protected final LookControl lookControl;
	private final PathNavigation navigation;
	private LivingEntity target;

	protected Mob(EntityType<?> type, Level level) {
		super(type, level);
		lookControl = new LookControl(this);
		navigation = new PathNavigation(this);
		// Called on either side, whereas Minecraft's Mob registers goals only when the level is
		// not client-side.
		registerGoals();
	}

	protected void registerGoals() {
	}

	public LivingEntity m_5448_() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public PathNavigation m_21573_() {
		return navigation;
	}

	public LookControl getLookControl() {
		return lookControl;
	}

	/** Turns toward the entity by at most the given steps, as Minecraft's Mob.lookAt does. */
	public void lookAt(Entity entity, float maxYawStep, float maxPitchStep) {
		double dx = entity.m_20185_() - m_20185_();
		double dz = entity.m_20189_() - m_20189_();
		// Uses bounding-box centres for height, where Minecraft uses eye heights.
		double dy = entity.m_20191_().m_82399_().f_82480_ - m_20191_().m_82399_().f_82480_;
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		m_146922_(net.minecraft.util.Mth.m_14148_(m_146908_(), yaw, maxYawStep));
		m_146926_(net.minecraft.util.Mth.m_14148_(m_146909_(), pitch, maxPitchStep));
	}

	public boolean doHurtTarget(Entity target) {
		// Fixed 2 damage, whereas Minecraft reads the attack damage attribute and adds knockback.
		return target.hurt(net.minecraft.world.damagesource.DamageSources.mobAttack(this), 2.0F);
	}

	@Override
	public void aiStep() {
		if (!m_9236_().m_5776_()) {
			f_21345_.tick();
			navigation.tick();
			lookControl.tick();
		}
		super.aiStep();
	}
}
