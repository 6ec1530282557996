// Stand-in for the boss mod's annihilation beam: each tick it hurts the living entities along it, except its caster.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class AnnihilationBeamEntity extends Entity {
	public LivingEntity caster;

	public AnnihilationBeamEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData() {
	}

	/** The beam runs 30 blocks the way it faces; each entity it touches takes 4 damage. */
	@Override
	public void tick() {
		super.tick();
		Vec3 reach = getViewVector().m_82490_(30.0D);
		for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, m_20191_().expandTowards(reach.f_82479_, reach.f_82480_, reach.f_82481_), entity -> entity != caster)) {
			target.hurt(ModDamageTypes.causeAnnihilationDamage(this, caster), 4.0F);
		}
	}
}
