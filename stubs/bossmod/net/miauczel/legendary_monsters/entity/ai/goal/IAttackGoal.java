// Stand-in for the boss mod's IAttackGoal: starts an attack state within range of the target, tracks the target early in it, and ends in the end state.
package net.miauczel.legendary_monsters.entity.ai.goal;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class IAttackGoal extends Goal {
	protected final IAnimatedMonster entity;
	private final int getattackstate;
	private final int attackstate;
	private final int attackendstate;
	private final int attackMaxtick;
	private final int attackseetick;
	private final float attackrange;

	public IAttackGoal(IAnimatedMonster entity, int getattackstate, int attackstate, int attackendstate, int attackMaxtick, int attackseetick, float attackrange) {
		this.entity = entity;
		this.getattackstate = getattackstate;
		this.attackstate = attackstate;
		this.attackendstate = attackendstate;
		this.attackMaxtick = attackMaxtick;
		this.attackseetick = attackseetick;
		this.attackrange = attackrange;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = entity.m_5448_();
		return target != null && target.m_6084_() && entity.getAttackState() == getattackstate && entity.m_20270_(target) < attackrange;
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
		return entity.getAttackState() == attackstate && entity.getAttackTicks() <= attackMaxtick;
	}

	@Override
	public void tick() {
		LivingEntity target = entity.m_5448_();
		if (target != null && entity.attackTicks < attackseetick) {
			entity.lookAt(target, 30.0F, 30.0F);
		}
	}
}
