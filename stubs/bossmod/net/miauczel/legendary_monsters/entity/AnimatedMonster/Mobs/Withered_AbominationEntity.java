// Stand-in for the boss mod's Withered Abomination: a smash (state 1) that hurts and withers what is around and then strikes and slows it, and a dash (state 11) ending in state 12.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Withered_AbominationEntity extends IAnimatedMonster {
	private static final MobEffect WITHER = new MobEffect(MobEffectCategory.HARMFUL, 0x352A27);
	private static final MobEffect SLOWNESS = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81);
	private int timesToUseDash;
	private int runcooldown;
	public boolean shouldDoExtraDashes;

	public Withered_AbominationEntity(EntityType<? extends Withered_AbominationEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 1, 0, 20, 10, 4.0F));
		f_21345_.addGoal(2, new DashGoal());
	}

	@Override
	public void tick() {
		super.tick();
		if (runcooldown > 0) runcooldown--;
		if (m_9236_().m_5776_()) return;
		if (getAttackState() == 1 && attackTicks == 10) AreaAttack(4.0F, 8.0F, 100);
		if (getAttackState() == 1 && attackTicks == 16) performAreaAttack(4.0F, 60);
		if (getAttackState() == 12 && attackTicks >= 10) setAttackState(0);
	}

	/** Hurts every living entity within the radius and withers it. */
	public void AreaAttack(float radius, float damage, int witherTicks) {
		for (LivingEntity target : getEntityLivingBaseNearby(radius, radius, radius, radius)) {
			target.hurt(DamageSources.mobAttack(this), damage);
			target.addEffect(new MobEffectInstance(WITHER, witherTicks, 1), this);
		}
	}

	/** Strikes every living entity within the radius as a melee hit and slows it. */
	public void performAreaAttack(float radius, int slowTicks) {
		for (LivingEntity target : getEntityLivingBaseNearby(radius, radius, radius, radius)) {
			this.doHurtTarget(target);
			target.addEffect(new MobEffectInstance(SLOWNESS, slowTicks));
		}
	}

	/** Runs straight ahead, falling where there is no ground, at a target in reach; extra dashes follow while any are left. */
	private class DashGoal extends Goal {
		DashGoal() {
			setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean canUse() {
			LivingEntity target = m_5448_();
			return target != null && getAttackState() == 0 && runcooldown <= 0 && m_20270_(target) < 24.0F;
		}

		@Override
		public void start() {
			setAttackState(11);
		}

		@Override
		public boolean canContinueToUse() {
			return getAttackState() == 11 && attackTicks < 30;
		}

		@Override
		public void tick() {
			double yaw = Math.toRadians(m_146908_());
			m_6478_(MoverType.SELF, new Vec3(-Math.sin(yaw) * 0.8D, -0.5D, Math.cos(yaw) * 0.8D));
		}

		@Override
		public void m_8041_() {
			if (getAttackState() == 11) setAttackState(12);
			runcooldown = shouldDoExtraDashes && timesToUseDash-- > 0 ? 0 : 100;
		}
	}
}
