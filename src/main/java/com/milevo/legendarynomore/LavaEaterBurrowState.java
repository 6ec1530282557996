/*
 * Timeline constants and conversions for a burrow grab whose hold is stretched from the original
 * 39 ticks (54 to 93) to 137, plus hooks for the entity's synced burrow data.
 */
package com.milevo.legendarynomore;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;

public interface LavaEaterBurrowState {
	int CAPTURE_TICK = 54;
	int ORIGINAL_RELEASE_TICK = 93;
	int HOLD_TICKS = 137;
	int DAMAGE_INTERVAL_TICKS = 34;
	/**
	 * With these values RELEASE_TICK is 191, MOUTH_CLOSE_START_TICK is 185 and EXTRA_TICKS is 98,
	 * the length the hold gains.
	 */
	int RELEASE_TICK = CAPTURE_TICK + HOLD_TICKS;
	int MOUTH_CLOSE_START_TICK = RELEASE_TICK - 6;
	int EXTRA_TICKS = HOLD_TICKS - (ORIGINAL_RELEASE_TICK - CAPTURE_TICK);
	int SHIELD_COOLDOWN = 3 * 20;

	void legendaryNoMore$defineBurrowData(SynchedEntityData data);

	void legendaryNoMore$burrowStateChanged(int state);

	boolean legendaryNoMore$hasExtendedBurrow();

	static boolean isDamageTick(int tick) {
		int elapsed = tick - CAPTURE_TICK;
		// Damage lands every 34 ticks from capture while elapsed stays at or below 103, giving
		// ticks 54, 88, 122 and 156.
		return elapsed >= 0 && elapsed <= HOLD_TICKS - DAMAGE_INTERVAL_TICKS && elapsed % DAMAGE_INTERVAL_TICKS == 0;
	}

	// Maps a tick of the extended hold onto the original, shorter animation timeline.
	static float originalPhaseTick(float tick) {
		if (tick <= CAPTURE_TICK) return tick;
		if (tick >= RELEASE_TICK) return tick - EXTRA_TICKS;
		return CAPTURE_TICK + (tick - CAPTURE_TICK) * (ORIGINAL_RELEASE_TICK - CAPTURE_TICK) / (float) HOLD_TICKS;
	}

	static int originalTick(int tick) {
		if (tick <= CAPTURE_TICK) return tick;
		if (tick >= RELEASE_TICK) return tick - EXTRA_TICKS;
		// Mid-hold ticks are clamped to 55..90, so they stay strictly inside the original hold
		// window and never reach the original release.
		return Mth.m_14045_((int) originalPhaseTick(tick), CAPTURE_TICK + 1, ORIGINAL_RELEASE_TICK - 3);
	}
}
