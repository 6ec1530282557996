// Stand-in for the boss mod's annihilation bomb: flies, hurts the first living entity it touches and leaves the annihilation effect.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile;

import net.miauczel.legendary_monsters.damagetype.ModDamageTypes;
import net.miauczel.legendary_monsters.effect.ModEffects;
import net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator.TheObliteratorUtils;
import net.miauczel.legendary_monsters.util.MathUtils;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class AnnihilationBombEntity extends Projectile {
	public AnnihilationBombEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	/** Moves by its motion, then hits the first living entity other than its owner that it overlaps. */
	@Override
	public void tick() {
		super.tick();
		setPos(m_20185_() + m_20184_().f_82479_, m_20186_() + m_20184_().f_82480_, m_20189_() + m_20184_().f_82481_);
		m_9236_().m_6443_(LivingEntity.class, m_20191_(), entity -> entity != m_19749_()).stream().findFirst()
			.ifPresent(target -> onHitEntity(new EntityHitResult(target)));
	}

	/** 6 damage plus 5% of the target's max health, then the annihilation effect; the bomb is used up. */
	protected void onHitEntity(EntityHitResult result) {
		if (result.getEntity() instanceof LivingEntity target) {
			target.hurt(ModDamageTypes.causeAnnihilationDamage(this, m_19749_() instanceof LivingEntity owner ? owner : null),
				6.0F + MathUtils.entityBasedHpDamage(target, 5.0F));
			TheObliteratorUtils.applyAnnihilationEffect(target, ModEffects.ANNIHILATION, 0, false);
		}
		m_146870_();
	}
}
