// Stand-in for Minecraft's AnimationState: whether an entity's animation runs and the tick it started on.
package net.minecraft.world.entity;

public class AnimationState {
	private boolean started;
	private int startTick;

	public void start(int tickCount) {
		started = true;
		startTick = tickCount;
	}

	public void stop() {
		started = false;
	}

	public int startTick() {
		return startTick;
	}
}
