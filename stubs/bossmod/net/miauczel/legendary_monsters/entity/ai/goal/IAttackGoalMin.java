// Stand-in for the boss mod's IAttackGoalMin: starts an attack state toward a target between a minimum and a maximum range, and ends in the end state.
package net.miauczel.legendary_monsters.entity.ai.goal;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class IAttackGoalMin extends Goal {
	protected final IAnimatedMonster entity;
	private final int getattackstate;
	private final int attackstate;
	private final int attackendstate;
	private final int attackMaxtick;
	private final float attackrange;
	private final float attackrangemin;

	public IAttackGoalMin(IAnimatedMonster entity, int getattackstate, int attackstate, int attackendstate, int attackMaxtick, float attackrange, float attackrangemin) {
		this.entity = entity;
		this.getattackstate = getattackstate;
		this.attackstate = attackstate;
		this.attackendstate = attackendstate;
		this.attackMaxtick = attackMaxtick;
		this.attackrange = attackrange;
		this.attackrangemin = attackrangemin;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = entity.m_5448_();
		return target != null && target.m_6084_() && entity.getAttackState() == getattackstate
			&& entity.m_20270_(target) < attackrange && entity.m_20270_(target) > attackrangemin;
	}

	@Override
	public void start() {
		entity.setAttackState(attackstate);
	}

	@Override
	public void m_8041_() {
		entity.setAttackState(attackendstate);
	}

	@Override
	public boolean canContinueToUse() {
		return entity.getAttackState() == attackstate && entity.attackTicks <= attackMaxtick;
	}
}
