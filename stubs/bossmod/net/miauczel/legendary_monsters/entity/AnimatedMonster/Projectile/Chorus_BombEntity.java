// Stand-in for the boss mod's Chorus Bomb: a projectile that flies until it strikes a living entity or a block, hurts and levitates what it struck, then levitates the living around.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.List;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Chorus_BombEntity extends Projectile {
	private static final MobEffect LEVITATION = new MobEffect(MobEffectCategory.HARMFUL, 0xCEFFFF);

	public Chorus_BombEntity(EntityType<? extends Chorus_BombEntity> type, Level level) {
		super(type, level);
	}

	/** Flies by its motion; the first living entity (not its owner) or block it touches is its hit. */
	@Override
	public void tick() {
		super.tick();
		Vec3 motion = m_20184_();
		setPos(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
		List<Entity> struck = m_9236_().m_6249_(this, m_20191_(), entity -> entity instanceof LivingEntity && entity != m_19749_());
		if (!struck.isEmpty()) onHit(new EntityHitResult(struck.get(0)));
		else if (m_9236_().m_186434_(this, m_20191_()).iterator().hasNext()) onHit(new HitResult(position()));
	}

	/** Its collision on the server: the struck entity, then the area around; the bomb is then gone. */
	protected void onHit(HitResult result) {
		if (m_9236_().m_5776_()) return;
		if (result instanceof EntityHitResult hit) onHitEntity(hit);
		performAreaAttack(3.0D);
		m_146870_();
	}

	protected void onHitEntity(EntityHitResult result) {
		Entity target = result.getEntity();
		target.hurt(DamageSources.indirectMagic(this, m_19749_()), 6.0F);
		if (target instanceof LivingEntity living) living.addEffect(new MobEffectInstance(LEVITATION, 60));
	}

	/** Levitates the living entities within the radius, its owner aside. */
	protected void performAreaAttack(double radius) {
		for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(radius), entity -> entity != m_19749_())) {
			living.addEffect(new MobEffectInstance(LEVITATION, 40));
		}
	}
}
