// Stand-in for Minecraft's Mth: the math helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static int m_14045_(int value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float wrapDegrees(float degrees) {
		float wrapped = degrees % 360.0F;
		if (wrapped >= 180.0F) wrapped -= 360.0F;
		if (wrapped < -180.0F) wrapped += 360.0F;
		return wrapped;
	}

	/** Turns current toward target by at most maxStep degrees, the short way round. */
	public static float m_14148_(float current, float target, float maxStep) {
		float delta = wrapDegrees(target - current);
		return current + Math.max(-maxStep, Math.min(maxStep, delta));
	}
}
