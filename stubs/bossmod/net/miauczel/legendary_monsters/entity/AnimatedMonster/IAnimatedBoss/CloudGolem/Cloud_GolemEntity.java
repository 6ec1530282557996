// Stand-in for the boss mod's Cloud Golem: melee blows, a charge and a laser; immune to effects, potions, arrows and height cheese.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.miauczel.legendary_monsters.entity.ai.goal.IStateGoal;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * States: 1 to 7 melee attacks, 14 laser, 28 charge run-up, 30 charge impact. An angry golem starts a
 * melee attack within 4 blocks of its target and a run-up from 15 blocks; the charge goal turns the
 * run-up into the impact within 4 blocks.
 */
public class Cloud_GolemEntity extends IAnimatedMonster {
	public int attackLock;
	private int laserCooldown;
	private int nextMelee;
	private int extraCharges;
	private boolean angry;

	public Cloud_GolemEntity(EntityType<?> type, Level level) {
		super(type, level);
		m_21051_(Attributes.f_22276_).setBaseValue(300.0D);
		m_21153_(300.0F);
	}

	@Override
	protected void registerGoals() {
		f_21345_.addGoal(0, new LaserGoal(this));
		f_21345_.addGoal(1, new IAttackGoal(this, 28, 30, 0, 10, 0, 4.0F));
		// The melee attacks, and a follow-up charge, run to their last tick and end in state 0.
		for (int state : new int[] { 1, 2, 3, 4, 5, 6, 7, 30 }) f_21345_.addGoal(2, new IStateGoal(this, state, 0, state == 30 ? 10 : 30, 10));
	}

	/** Refuses potions, effect clouds, arrows, and any hit while its target cheeses it; a living attacker angers it. */
	@Override
	public boolean hurt(DamageSource source, float amount) {
		Entity direct = source.m_7640_();
		if (direct instanceof ThrownPotion || direct instanceof AreaEffectCloud || direct instanceof AbstractArrow || isTargetCheesingBoss()) return false;
		if (source.m_7639_() instanceof LivingEntity attacker && attacker != this) {
			angry = true;
			setTarget(attacker);
		}
		return super.hurt(source, amount);
	}

	/** Its target stands more than 4 blocks above it, out of its reach. */
	public boolean isTargetCheesingBoss() {
		LivingEntity target = m_5448_();
		return target != null && target.m_20186_() - m_20186_() > 4.0D;
	}

	/** Takes no effects. */
	@Override
	public boolean addEffect(MobEffectInstance effect, Entity source) {
		return false;
	}

	@Override
	public void tick() {
		super.tick();
		getActiveEffects().clear();
		if (m_9236_().m_5776_()) return;
		if (attackLock > 0) attackLock--;
		if (laserCooldown > 0) laserCooldown--;
		updateWithAttack();
	}

	public boolean canLaser() {
		return laserCooldown <= 0 && m_5448_() != null;
	}

	public boolean isAngry() {
		return angry;
	}

	/** One follow-up charge per run-up, below half health. */
	boolean shouldChargeOnceMore() {
		return m_21223_() < m_21233_() / 2.0F && extraCharges++ == 0;
	}

	/** Its blows are storm-charged: indirect magic, past armor. */
	private DamageSource blow() {
		return DamageSources.indirectMagic(this, this);
	}

	/** Starts its attacks, runs the run-up (giving up after 60 ticks), and lands each blow at its tick. */
	private void updateWithAttack() {
		int s = getAttackState();
		int k = attackTicks;
		Vec3 run = s == 28 ? getViewVector().m_82490_(0.6D) : Vec3.f_82478_;
		m_20334_(run.f_82479_, m_20184_().f_82480_, run.f_82481_);
		LivingEntity t = m_5448_();
		if (t == null || !t.m_6084_()) return;
		float distance = m_20270_(t);
		if (s == 0 && attackLock == 0 && angry && (distance < 4.0F || distance >= 15.0F)) {
			attackLock = 40;
			extraCharges = 0;
			setAttackState(distance < 4.0F ? 1 + nextMelee++ % 7 : 28);
		}
		if (s == 28) lookAt(t, 30.0F, 30.0F);
		if (s == 28 && k > 60) setAttackState(0);
		// Each blow: a base damage plus a share of the target's max health.
		if (s == 1 && k == 10) AreaAttack(4.0F, 3.0F, 60.0F, 10.0F + t.m_21233_() * 0.04F);
		if (s == 2 && k == 12) AreaAttack(4.5F, 3.0F, 120.0F, 12.0F + t.m_21233_() * 0.05F);
		if (s == 3 && k == 8) AreaAttack(4.0F, 3.0F, 90.0F, 8.0F + t.m_21233_() * 0.03F);
		if (s == 3 && k == 16) AreaAttack(4.0F, 3.0F, 90.0F, 8.0F + t.m_21233_() * 0.03F);
		if (s == 4 && k == 8) AreaAttack(4.0F, 3.0F, 90.0F, 7.0F + t.m_21233_() * 0.03F);
		if (s == 4 && k == 14) AreaAttack(4.0F, 3.0F, 90.0F, 7.0F + t.m_21233_() * 0.03F);
		if (s == 4 && k == 22) AreaAttack(4.5F, 3.0F, 120.0F, 12.0F + t.m_21233_() * 0.05F);
		if (s == 5 && k == 14) AreaAttack(5.0F, 3.0F, 360.0F, 14.0F + t.m_21233_() * 0.06F);
		if (s == 5 && k == 18) AreaAttack(7.0F, 2.0F, 360.0F, 8.0F + t.m_21233_() * 0.03F);
		if (s == 5 && k == 20) SpawnDamagingBlocks(2.0F, 4, 1.5F, 8.0F, 0.03F, 0.0F, 0.0F);
		if (s == 6 && k == 6) AreaAttack(4.5F, 3.0F, 360.0F, 6.0F + t.m_21233_() * 0.02F);
		if (s == 6 && k == 12) AreaAttack(4.5F, 3.0F, 360.0F, 6.0F + t.m_21233_() * 0.02F);
		if (s == 6 && k == 18) AreaAttack(4.5F, 3.0F, 360.0F, 6.0F + t.m_21233_() * 0.02F);
		if (s == 6 && k == 24) AreaAttack(4.5F, 3.0F, 360.0F, 6.0F + t.m_21233_() * 0.02F);
		if (s == 6 && k == 30) AreaAttack(4.5F, 3.0F, 360.0F, 6.0F + t.m_21233_() * 0.02F);
		if (s == 7 && k == 10) AreaAttack(4.0F, 5.0F, 60.0F, 16.0F + t.m_21233_() * 0.07F);
		if (s == 7 && k == 20) AreaAttack(5.0F, 3.0F, 360.0F, 10.0F + t.m_21233_() * 0.04F);
		if (s == 30 && k == 3) AreaAttack(3.0F, 3.0F, 60.0F, 12.0F + t.m_21233_() * 0.05F);
		if (s == 30 && k == 6) AreaAttack(3.0F, 3.0F, 60.0F, 6.0F + t.m_21233_() * 0.02F);
	}

	/** Hurts the living entities within range and height of it, inside the arc (degrees) ahead. */
	public void AreaAttack(float range, float height, float arc, float damage) {
		for (LivingEntity target : getEntityLivingBaseNearby(range, height, range, range + height)) {
			double dx = target.m_20185_() - m_20185_();
			double dz = target.m_20189_() - m_20189_();
			float angle = Mth.wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F - m_146908_());
			if (target != this && Math.sqrt(dx * dx + dz * dz) <= range && Math.abs(target.m_20186_() - m_20186_()) <= height
				&& Math.abs(angle) <= arc / 2.0F) target.hurt(blow(), damage);
		}
	}

	/** A line of count ground strikes ahead, each hurting what stands within the radius of it. */
	@Override
	public void SpawnDamagingBlocks(float distance, int count, float radius, float damage, float hpDamage, float yawOffset, float height) {
		double yaw = Math.toRadians(m_146908_() + yawOffset);
		for (int i = 1; i <= count; i++) {
			for (LivingEntity target : livingAround(m_20185_() - Math.sin(yaw) * distance * i, m_20186_() + height, m_20189_() + Math.cos(yaw) * distance * i, radius)) {
				target.hurt(blow(), damage + target.m_21233_() * hpDamage);
			}
		}
	}

	/** Fires an energy beam for up to 80 ticks while turning toward its target. */
	public static class LaserGoal extends Goal {
		private final Cloud_GolemEntity golem;

		public LaserGoal(Cloud_GolemEntity golem) {
			this.golem = golem;
			setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
		}

		@Override
		public boolean canUse() {
			return golem.canLaser();
		}

		@Override
		public boolean canContinueToUse() {
			LivingEntity target = golem.m_5448_();
			return target != null && target.m_6084_() && golem.getAttackState() == 14 && golem.attackTicks <= 80;
		}

		@Override
		public void start() {
			((IAnimatedMonster) golem).setAttackState(14);
			golem.laserCooldown = 200;
			golem.m_9236_().addFreshEntity(new EnergyBeamEntity(golem));
		}

		@Override
		public void m_8041_() {
			((IAnimatedMonster) golem).setAttackState(0);
		}

		@Override
		public void tick() {
			LivingEntity target = golem.m_5448_();
			if (target == null) return;
			Vec3 aim = target.m_20191_().m_82399_();
			golem.getLookControl().setLookAt(aim.f_82479_, aim.f_82480_, aim.f_82481_, 30.0F, 30.0F);
			((IAnimatedMonster) golem).lookAt(target, 30.0F, 30.0F);
		}
	}
}
