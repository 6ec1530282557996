// Stand-in for Minecraft's MobEffect: an effect with its own tick and hooks for its attribute changes.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

public class MobEffect {
	public MobEffect(MobEffectCategory category, int color) {
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
	}

	public boolean isDurationEffectTick(int duration, int amplifier) {
		return false;
	}

	/** Takes off the effect's attribute modifiers; the plain effects here have none. */
	public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
	}

	/** Puts on the effect's attribute modifiers; the plain effects here have none. */
	public void addAttributeModifiers(LivingEntity entity, AttributeMap attributes, int amplifier) {
	}
}
