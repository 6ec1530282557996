// Stand-in for the boss mod's flame strike: a blast a caster calls down, burning the living entities in it once.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AnnihilationFlameStrike extends Entity {
	private LivingEntity caster;

	public AnnihilationFlameStrike(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData() {
	}

	public LivingEntity getCaster() {
		return caster;
	}

	public void setCaster(LivingEntity caster) {
		this.caster = caster;
	}

	/** Strikes on its first tick, then is gone. */
	@Override
	public void tick() {
		super.tick();
		m_9236_().m_6443_(LivingEntity.class, m_20191_(), entity -> entity != caster).forEach(this::damage);
		m_146870_();
	}

	/** 5 damage plus a tenth of the target's max health. */
	private void damage(LivingEntity target) {
		target.hurt(DamageSources.indirectMagic(this, caster), 5.0F + target.m_21233_() * 0.1F);
	}
}
