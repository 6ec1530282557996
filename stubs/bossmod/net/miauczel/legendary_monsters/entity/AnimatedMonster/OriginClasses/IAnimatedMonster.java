// Stand-in for the boss mod's IAnimatedMonster: the shared base of its animated mobs, an attack state and the ticks spent in it.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class IAnimatedMonster extends Monster {
	private static final EntityDataAccessor<Integer> ATTACK_STATE = SynchedEntityData.m_135353_(IAnimatedMonster.class, EntityDataSerializers.INT);
	public int attackTicks;

	protected IAnimatedMonster(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData() {
		super.defineSynchedData();
		entityData.m_135372_(ATTACK_STATE, 0);
	}

	public int getAttackState() {
		return entityData.m_135370_(ATTACK_STATE);
	}

	public void setAttackState(int state) {
		attackTicks = 0;
		entityData.m_135381_(ATTACK_STATE, state);
	}

	public int getAttackTicks() {
		return attackTicks;
	}

	@Override
	public void tick() {
		super.tick();
		if (getAttackState() != 0) attackTicks++;
	}

	/** The living entities other than itself in its box grown by the distances on each axis, and within the radius of it. */
	public List<LivingEntity> getEntityLivingBaseNearby(double distanceX, double distanceY, double distanceZ, double radius) {
		return m_9236_().m_6443_(LivingEntity.class, m_20191_().inflate(distanceX, distanceY, distanceZ), entity -> entity != this && m_20270_(entity) <= radius);
	}

	/** The living entities other than itself within the radius of a point. */
	protected List<LivingEntity> livingAround(double x, double y, double z, double radius) {
		Vec3 center = new Vec3(x, y, z);
		return m_9236_().m_6443_(LivingEntity.class, new AABB(x, y, z, x, y, z).m_82400_(radius),
			entity -> entity != this && entity.position().m_82546_(center).length() <= radius);
	}

	/** Hurts the living entities within the radius around a point ahead: base damage plus a share of their max health. */
	public void SpawnDamagingBlocks(float distance, int count, float radius, float damage, float hpDamage, float yawOffset, float height) {
		double yaw = Math.toRadians(m_146908_() + yawOffset);
		for (LivingEntity target : livingAround(m_20185_() - Math.sin(yaw) * distance, m_20186_() + height, m_20189_() + Math.cos(yaw) * distance, radius)) {
			target.hurt(DamageSources.mobAttack(this), damage + target.m_21233_() * hpDamage);
		}
	}
}
