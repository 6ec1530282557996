// Stand-in for Minecraft's MobEffectInstance: an effect with a duration and an amplifier.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
	private final MobEffect effect;
	private int duration;
	private int amplifier;

	public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
		this.effect = effect;
		this.duration = duration;
		this.amplifier = amplifier;
	}

	public MobEffectInstance(MobEffect effect, int duration) {
		this(effect, duration, 0);
	}

	public MobEffect m_19544_() {
		return effect;
	}

	public int m_19564_() {
		return amplifier;
	}

	/** Takes a stronger amplifier, or a longer duration at the same amplifier. */
	public boolean m_19558_(MobEffectInstance other) {
		boolean changed = false;
		if (other.amplifier > amplifier) {
			amplifier = other.amplifier;
			duration = other.duration;
			changed = true;
		} else if (other.amplifier == amplifier && other.duration > duration) {
			duration = other.duration;
			changed = true;
		}
		return changed;
	}

	/** Runs the effect's tick when due and counts down; false once it has run out. */
	public boolean tick(LivingEntity entity) {
		if (duration <= 0) return false;
		if (effect.isDurationEffectTick(duration, amplifier)) effect.m_6742_(entity, amplifier);
		return --duration > 0;
	}
}
