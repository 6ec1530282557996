/*
 * Marks, per thread, which entity an explosion is running for, so that code reached during run can
 * test it with matches.
 */
package com.milevo.legendarynomore;

import java.util.function.Supplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;

public final class SentinelExplosionContext {
	private static final ThreadLocal<Entity> SOURCE = new ThreadLocal<>();

	private SentinelExplosionContext() {
	}

	public static boolean matches(Entity source) {
		return source != null && SOURCE.get() == source;
	}

	public static Explosion run(Entity source, Supplier<Explosion> action) {
		Entity previous = SOURCE.get();
		SOURCE.set(source);
		try {
			return action.get();
		} finally {
			// Restoring the previous entity keeps nested runs correct, and remove leaves no value
			// on the thread once the outermost run ends.
			if (previous == null) SOURCE.remove();
			else SOURCE.set(previous);
		}
	}
}
