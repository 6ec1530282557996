// Stand-in for Forge's MobEffectEvent and its Added event.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Stores the effects and source without Forge's getters (getEffectInstance, getOldEffectInstance,
 * getEffectSource).
 */
public class MobEffectEvent extends LivingEvent {
	private final MobEffectInstance effect;

	public MobEffectEvent(LivingEntity entity, MobEffectInstance effect) {
		super(entity);
		this.effect = effect;
	}

	public static class Added extends MobEffectEvent {
		private final MobEffectInstance oldEffect;
		private final Entity source;

		public Added(LivingEntity entity, MobEffectInstance oldEffect, MobEffectInstance newEffect, Entity source) {
			super(entity, newEffect);
			this.oldEffect = oldEffect;
			this.source = source;
		}
	}
}
