// Stand-in for the boss mod's IStateGoal: runs an attack state the mob entered elsewhere to its last tick, then sets the end state.
package net.miauczel.legendary_monsters.entity.ai.goal;

import java.util.EnumSet;

import net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class IStateGoal extends Goal {
	protected final IAnimatedMonster entity;
	private final int attackstate;
	private final int attackendstate;
	private final int attackMaxtick;
	private final int attackseetick;

	public IStateGoal(IAnimatedMonster entity, int attackstate, int attackendstate, int attackMaxtick, int attackseetick) {
		this.entity = entity;
		this.attackstate = attackstate;
		this.attackendstate = attackendstate;
		this.attackMaxtick = attackMaxtick;
		this.attackseetick = attackseetick;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.JUMP));
	}

	@Override
	public boolean canUse() {
		return entity.getAttackState() == attackstate;
	}

	@Override
	public boolean canContinueToUse() {
		return entity.getAttackState() == attackstate && entity.getAttackTicks() <= attackMaxtick;
	}

	@Override
	public void m_8041_() {
		entity.setAttackState(attackendstate);
	}

	/** Turns toward the target during the first attackseetick ticks. */
	@Override
	public void tick() {
		LivingEntity target = entity.m_5448_();
		if (target != null && entity.getAttackTicks() < attackseetick) entity.lookAt(target, 30.0F, 30.0F);
	}
}
