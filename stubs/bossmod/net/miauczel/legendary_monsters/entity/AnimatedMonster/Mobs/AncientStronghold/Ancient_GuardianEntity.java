// Stand-in for the boss mod's Ancient_GuardianEntity: a guardian whose slam (state 4, or state 5 to strike back after being hurt) hurts, slows, weakens and stuns what is around it.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Ancient_GuardianEntity extends IAnimatedMonster {
	/** The state it enters to strike back at whoever hurt it. */
	public static final int COUNTER = 5;
	private static final MobEffect SLOWNESS = new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81);
	private static final MobEffect WEAKNESS = new MobEffect(MobEffectCategory.HARMFUL, 0x484D48);
	private static final MobEffect STUN = new MobEffect(MobEffectCategory.HARMFUL, 0);

	public Ancient_GuardianEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 4, 0, 30, 15, 4.0F));
	}

	@Override
	public void tick() {
		super.tick();
		int state = getAttackState();
		if (m_9236_().m_5776_()) return;
		if ((state == 4 || state == COUNTER) && attackTicks == 15) AreaAttack(4.0F, 8.0F);
		if (state == COUNTER && attackTicks >= 30) setAttackState(0);
	}

	/** Hurts every living entity within the radius, slows and weakens it, and stuns it as its source. */
	public void AreaAttack(float radius, float damage) {
		for (LivingEntity target : getEntityLivingBaseNearby(radius, radius, radius, radius)) {
			target.hurt(DamageSources.mobAttack(this), damage);
			target.addEffect(new MobEffectInstance(SLOWNESS, 60, 1));
			target.addEffect(new MobEffectInstance(WEAKNESS, 60));
			target.addEffect(new MobEffectInstance(STUN, 20), this);
		}
	}
}
