// Stand-in for the boss mod's energy beam: the Cloud Golem's laser, hurting what lies along its caster's view.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import java.util.LinkedHashSet;
import java.util.Set;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.entity.ModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EnergyBeamEntity extends Entity {
	public LivingEntity caster;

	public EnergyBeamEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	public EnergyBeamEntity(LivingEntity caster) {
		this(ModEntities.ENERGY_BEAM, caster.m_9236_());
		this.caster = caster;
		setPos(caster.m_20185_(), caster.m_20186_() + caster.m_6095_().getHeight() * 0.75D, caster.m_20189_());
	}

	@Override
	protected void defineSynchedData() {
	}

	/**
	 * Lasts 80 ticks while its caster lives. Each tick it starts at three quarters of the caster's height
	 * and runs 30 blocks along the caster's view; each living entity on it takes 6 plus 2% of its max health.
	 */
	@Override
	public void tick() {
		super.tick();
		if (caster == null || !caster.m_6084_() || f_19797_ > 80) {
			m_146870_();
			return;
		}
		setPos(caster.m_20185_(), caster.m_20186_() + caster.m_6095_().getHeight() * 0.75D, caster.m_20189_());
		Vec3 step = caster.getViewVector().m_82490_(0.5D);
		Set<LivingEntity> hit = new LinkedHashSet<>();
		for (int i = 0; i <= 60; i++) {
			Vec3 at = position().add(step.f_82479_ * i, step.f_82480_ * i, step.f_82481_ * i);
			hit.addAll(m_9236_().m_6443_(LivingEntity.class, new AABB(at.f_82479_, at.f_82480_, at.f_82481_, at.f_82479_, at.f_82480_, at.f_82481_), entity -> entity != caster));
		}
		for (LivingEntity target : hit) target.hurt(ModDamageTypes.causeLaserDamage(this, caster), 6.0F + target.m_21233_() * 0.02F);
	}
}
