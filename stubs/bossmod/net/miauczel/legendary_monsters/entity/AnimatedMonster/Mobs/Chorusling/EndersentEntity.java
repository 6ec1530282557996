// Stand-in for the boss mod's EndersentEntity: a tall melee boss whose smashes (states 3 to 6) hurt what is near it within an arc, and that teleports to its target.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling;

import java.util.concurrent.ThreadLocalRandom;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class EndersentEntity extends IAnimatedMonster {
	/** What a smash leaves on the ones it hits. */
	public static final MobEffect STUN = new MobEffect(MobEffectCategory.HARMFUL, 0);
	/** The attack tick on which a smash lands. */
	public static final int SMASH_TICK = 20;

	public EndersentEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/** The smash for the target's distance: 5 (close), 4 (both hands), 3 (right hand), 6 (left hand). */
	@Override
	protected void registerGoals() {
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 5, 0, 30, 5, 3.0F));
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 4, 0, 30, 5, 4.5F));
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 3, 0, 30, 5, 6.0F));
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 6, 0, 30, 5, 7.5F));
	}

	@Override
	public void tick() {
		super.tick();
		int state = getAttackState();
		if (!m_9236_().m_5776_() && state >= 3 && state <= 6 && attackTicks == SMASH_TICK) {
			AreaAttack(state == 5 ? 4.5F : 5.5F, 2.0F, 180.0F, 6.0F, 40);
		}
	}

	/** Turns toward its target, and teleports next to it when it is far. */
	@Override
	public void aiStep() {
		super.aiStep();
		LivingEntity target = this.m_5448_();
		if (target == null) return;
		if (m_20270_(target) > 16.0F) teleportToTarget();
		lookAt(target, 30.0F, 30.0F);
		f_20883_ = m_146908_();
	}

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
		super.onSyncedDataUpdated(key);
	}

	/** Hurts the living entities within range and height whose direction is within the arc around its body's facing. */
	public void AreaAttack(float range, float height, float arc, float damage, int stunTicks) {
		for (LivingEntity target : this.getEntityLivingBaseNearby(range, height, range, range + height)) {
			double dx = target.m_20185_() - m_20185_();
			double dz = target.m_20189_() - m_20189_();
			double distance = Math.sqrt(dx * dx + dz * dz);
			float angle = Mth.wrapDegrees((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F - f_20883_);
			if (distance <= range && Math.abs(angle) <= arc / 2.0F && target.m_20186_() <= m_20186_() + height) {
				target.hurt(DamageSources.mobAttack(this), damage);
				target.addEffect(new MobEffectInstance(STUN, stunTicks), this);
			}
		}
	}

	public void teleportRandomly() {
		ThreadLocalRandom random = ThreadLocalRandom.current();
		this.teleportTo(m_20185_() + random.nextDouble(-16.0D, 16.0D), m_20186_(), m_20189_() + random.nextDouble(-16.0D, 16.0D));
	}

	/** Teleports to 4 blocks from its target, on its own side. */
	public void teleportToTarget() {
		LivingEntity target = m_5448_();
		if (target == null) return;
		Vec3 away = position().m_82546_(target.position()).normalize().m_82490_(4.0D);
		this.teleportTo(target.m_20185_() + away.f_82479_, target.m_20186_(), target.m_20189_() + away.f_82481_);
	}
}
