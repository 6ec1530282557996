// Stand-in for Minecraft's Goal: a mob behaviour with flags that the goal selector starts, ticks and stops.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public abstract boolean canUse();

	public boolean canContinueToUse() {
		return canUse();
	}

	public void start() {
	}

	public void m_8041_() {
	}

	public void tick() {
	}

	public void setFlags(EnumSet<Flag> value) {
		flags.clear();
		flags.addAll(value);
	}

	public EnumSet<Flag> m_7684_() {
		return flags;
	}

	public enum Flag {
		MOVE, LOOK, JUMP, TARGET
	}
}
