// Stand-in for the boss mod's cloud projectile: drifts and bursts on the living entities it covers, except its owner.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.util.MathUtils;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class CloudEntity extends Projectile {
	public CloudEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/** Drifts by its motion; touching living entities other than its owner, it hits each and is spent. */
	@Override
	public void tick() {
		super.tick();
		m_6478_(MoverType.SELF, m_20184_());
		var covered = m_9236_().m_6443_(LivingEntity.class, m_20191_(), entity -> entity != m_19749_());
		covered.forEach(entity -> onHitEntity(new EntityHitResult(entity)));
		if (!covered.isEmpty()) m_146870_();
	}

	/** 3 damage plus 10% of the target's max health. */
	protected void onHitEntity(EntityHitResult result) {
		LivingEntity target = (LivingEntity) result.getEntity();
		target.hurt(DamageSources.indirectMagic(this, m_19749_()), 3.0F + MathUtils.entityBasedHpDamage(target, 10.0F));
	}
}
