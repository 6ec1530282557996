// Stand-in for Minecraft's GoalSelector: stops goals that cannot go on, starts usable ones whose flags are free, ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoalSelector {
	private final Set<WrappedGoal> goals = new LinkedHashSet<>();

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
	}

	public Set<WrappedGoal> m_148105_() {
		return goals;
	}

	public void tick() {
		for (WrappedGoal goal : goals) {
			if (goal.m_7620_() && !goal.canContinueToUse()) goal.m_8041_();
		}
		goals.stream().sorted(Comparator.comparingInt(WrappedGoal::getPriority)).forEach(goal -> {
			if (!goal.m_7620_() && flagsFree(goal) && goal.canUse()) goal.start();
		});
		for (WrappedGoal goal : goals) {
			if (goal.m_7620_()) goal.tick();
		}
	}

	private boolean flagsFree(WrappedGoal candidate) {
		return goals.stream().noneMatch(goal -> goal.m_7620_()
			&& goal.m_7684_().stream().anyMatch(candidate.m_7684_()::contains));
	}
}
