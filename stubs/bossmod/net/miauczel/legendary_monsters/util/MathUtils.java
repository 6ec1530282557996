// Stand-in for the boss mod's MathUtils: its health-based damage helper.
package net.miauczel.legendary_monsters.util;

import net.minecraft.world.entity.LivingEntity;

public final class MathUtils {
	private MathUtils() {
	}

	/** The given percentage of the target's max health. */
	public static float entityBasedHpDamage(LivingEntity target, float percent) {
		return target.m_21233_() * percent / 100.0F;
	}
}
