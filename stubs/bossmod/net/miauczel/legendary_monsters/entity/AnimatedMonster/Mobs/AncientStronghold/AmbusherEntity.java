// Stand-in for the boss mod's AmbusherEntity: a melee mob whose swing (state 1, or state 2 to strike back after being hurt) hurts the living entities around it.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class AmbusherEntity extends IAnimatedMonster {
	/** The state it enters to strike back at whoever hurt it. */
	public static final int COUNTER = 2;

	public AmbusherEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	@Override
	protected void registerGoals() {
		f_21345_.addGoal(1, new IAttackGoal(this, 0, 1, 0, 20, 10, 5.0F));
	}

	@Override
	public void tick() {
		super.tick();
		int state = getAttackState();
		if (m_9236_().m_5776_()) return;
		if ((state == 1 || state == COUNTER) && attackTicks == 10) AreaAttack(5.0F, 6.0F);
		if (state == COUNTER && attackTicks >= 20) setAttackState(0);
	}

	/** Hurts the living entities whose hitboxes come within the range of its own. */
	public void AreaAttack(float range, float damage) {
		for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(range), entity -> entity != this)) {
			target.hurt(DamageSources.mobAttack(this), damage);
		}
	}
}
