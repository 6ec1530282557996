// Stand-in for Minecraft's WrappedGoal: a goal with its priority and running state.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/**
 * Has no equals or hashCode, unlike Minecraft's, which compare the wrapped goal.
 */
public class WrappedGoal extends Goal {
	private final Goal goal;
	private final int priority;
	private boolean running;

	public WrappedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	public Goal getGoal() {
		return goal;
	}

	public int getPriority() {
		return priority;
	}

	@Override
	public boolean canUse() {
		return goal.canUse();
	}

	@Override
	public boolean canContinueToUse() {
		return goal.canContinueToUse();
	}

	@Override
	public void start() {
		if (running) return;
		running = true;
		goal.start();
	}

	@Override
	public void m_8041_() {
		if (!running) return;
		running = false;
		goal.m_8041_();
	}

	@Override
	public void tick() {
		goal.tick();
	}

	public boolean m_7620_() {
		return running;
	}

	@Override
	public EnumSet<Flag> m_7684_() {
		return goal.m_7684_();
	}
}
