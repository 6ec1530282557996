/*
 * Holds back on-hit effects for each target until it is known whether a shield fully blocked the
 * hit on it, then runs them only for targets that were not blocked. runAttack makes this instance
 * the thread's current attack, and hurt marks the current target. recordBlock, fed from
 * shield-block events, writes the result into both. finish runs effects still waiting when the
 * attack ends.
 */
package com.milevo.legendarynomore;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public final class ShieldHitEffects {
	private static final ThreadLocal<Hit> CURRENT_HIT = new ThreadLocal<>();
	private static final ThreadLocal<ShieldHitEffects> CURRENT_ATTACK = new ThreadLocal<>();

	/**
	 * Keys compare by identity, so each entity instance is tracked separately.
	 */
	private final Map<Entity, Boolean> blocked = new IdentityHashMap<>();
	private final Map<Entity, List<Runnable>> pending = new IdentityHashMap<>();

	public boolean hurt(Entity target, BooleanSupplier damage) {
		Hit previous = CURRENT_HIT.get();
		Hit hit = new Hit(target);
		CURRENT_HIT.set(hit);
		boolean result;
		try {
			result = damage.getAsBoolean();
		} finally {
			if (previous == null) {
				CURRENT_HIT.remove();
			} else {
				CURRENT_HIT.set(previous);
			}
		}
		// The outcome is stored after damage, so a later effect call for this target runs at once
		// or is dropped; effects already waiting run now unless the hit was blocked.
		blocked.put(target, hit.blocked);
		List<Runnable> effects = pending.remove(target);
		if (!hit.blocked && effects != null) effects.forEach(Runnable::run);
		return result;
	}

	public boolean effect(Entity target, BooleanSupplier apply) {
		Boolean wasBlocked = blocked.get(target);
		if (wasBlocked != null) return !wasBlocked && apply.getAsBoolean();
		// Defer until it is known whether the hit on this target was blocked.
		pending.computeIfAbsent(target, ignored -> new ArrayList<>()).add(() -> apply.getAsBoolean());
		return false;
	}

	public void finish() {
		pending.forEach((target, effects) -> {
			// Targets with no recorded block, including ones never passed to hurt, still get their
			// effects run.
			if (!Boolean.TRUE.equals(blocked.get(target))) effects.forEach(Runnable::run);
		});
		pending.clear();
	}

	public void runAttack(Runnable attack) {
		ShieldHitEffects previous = CURRENT_ATTACK.get();
		CURRENT_ATTACK.set(this);
		try {
			attack.run();
			finish();
		} finally {
			if (previous == null) {
				CURRENT_ATTACK.remove();
			} else {
				CURRENT_ATTACK.set(previous);
			}
		}
	}

	public static void recordBlock(ShieldBlockEvent event) {
		boolean fullyBlocked = !event.isCanceled() && event.getBlockedDamage() > 0.0F
			&& event.getBlockedDamage() >= event.getOriginalBlockedDamage();
		Hit hit = CURRENT_HIT.get();
		// The current hit is updated only when the event's entity is its target.
		if (hit != null && hit.target == event.getEntity()) hit.blocked = fullyBlocked;
		ShieldHitEffects attack = CURRENT_ATTACK.get();
		if (attack != null) attack.blocked.put(event.getEntity(), fullyBlocked);
	}

	private static final class Hit {
		private final Entity target;
		private boolean blocked;

		private Hit(Entity target) {
			this.target = target;
		}
	}
}
