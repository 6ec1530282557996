// Stand-in for the boss mod's Lava Eater: a bite (state 1), a tail swipe (state 2) and a burrow (state 4) that surfaces under its target, holds it in its jaws, hurts it and heals, then lets go.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoalMin;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Lava_eaterEntity extends IAnimatedMonster {
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState walkAnimationState = new AnimationState();
	public final AnimationState biteAnimationState = new AnimationState();
	public final AnimationState swipeAnimationState = new AnimationState();
	public final AnimationState roarAnimationState = new AnimationState();
	public final AnimationState digAnimationState = new AnimationState();
	private int teleportCooldown;

	public Lava_eaterEntity(EntityType<? extends Lava_eaterEntity> type, Level level) {
		super(type, level);
	}

	/** The burrow: toward a target between 4 and 16 blocks away, over by original tick 100. */
	@Override
	protected void registerGoals() {
		f_21345_.addGoal(1, new IAttackGoalMin(this, 0, 4, 0, 100, 16.0F, 4.0F));
	}

	@Override
	public void tick() {
		super.tick();
		if (teleportCooldown > 0) teleportCooldown--;
		if (!m_9236_().m_5776_()) UpdateWithAttack();
	}

	/** Rises out of a solid block it is stuck in. */
	@Override
	public void aiStep() {
		if (m_9236_().isSolid(m_20183_())) m_20256_(m_20184_().add(0.0D, 0.1D, 0.0D));
		super.aiStep();
	}

	/** The attack ticks: burrow down on 20, surface under the target and grab it on 54, bite it every tick and heal on every fifth game tick up to 90, let go on 93. */
	public void UpdateWithAttack() {
		int tick = attackTicks;
		int state = getAttackState();
		if (state == 1 && tick == 12) AreaAttack(3.0F, 2.0F, 90.0F, 6.0F, 0, false, 0.0F, false, 0.0F, false);
		if (state == 2 && tick == 10) AreaAttack(4.0F, 2.0F, 180.0F, 5.0F, 0, false, 0.0F, false, 0.0F, false);
		if (state == 2 && tick == 22) AreaAttack(4.0F, 2.0F, 180.0F, 5.0F, 0, false, 0.0F, false, 0.0F, false);
		LivingEntity target = m_5448_();
		if (state != 4 || target == null) return;
		if (tick == 20) {
			m_6842_(true);
			m_20331_(true);
		}
		if (tick == 54) {
			if (teleportCooldown <= 0) {
				teleportTo(target.m_20185_(), target.m_20186_(), target.m_20189_());
				teleportCooldown = 200;
			}
			m_6842_(false);
			m_20331_(false);
			if (m_20270_(target) < 3.0F) target.startRiding(this, true);
		}
		if (tick >= 54 && tick <= 90) {
			AreaAttack(2.0F, 2.0F, 360.0F, 2.0F + target.m_21233_() * 0.05F, 0, false, 0.0F, false, 0.0F, false);
			if (f_19797_ % 5 == 0) m_5634_(2.0F);
		}
		if (tick == 93) target.m_8127_();
	}

	/**
	 * Hurts the living entities within range and height whose direction lies within the arc around its facing
	 * (any direction when right on top of it). Shield breaking, stun, knockback, launch and fire are not modelled.
	 */
	public void AreaAttack(float range, float height, float arc, float damage, int shieldBreakTicks, boolean stun, float knockback, boolean launch, float launchStrength, boolean fire) {
		double yaw = Math.toRadians(m_146908_());
		Vec3 facing = new Vec3(-Math.sin(yaw), 0.0D, Math.cos(yaw));
		for (LivingEntity target : getEntityLivingBaseNearby(range, height, range, range + height)) {
			Vec3 to = target.position().m_82546_(position());
			Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
			if (Math.abs(to.f_82480_) <= height && (flat.length() < 0.5D || flat.normalize().dot(facing) >= Math.cos(Math.toRadians(arc / 2.0F)))) {
				target.hurt(DamageSources.mobAttack(this), damage);
			}
		}
	}
}
