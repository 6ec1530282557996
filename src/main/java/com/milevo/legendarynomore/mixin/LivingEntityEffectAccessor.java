/*
 * Exposes three private members of LivingEntity. The activeEffects map can be read, and
 * onEffectAdded and onEffectUpdated can be called from outside, by casting a LivingEntity to this
 * interface.
 */
package com.milevo.legendarynomore.mixin;

import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(LivingEntity.class)
public interface LivingEntityEffectAccessor {

	/**
	 * The accessor hands back the entity's own map, not a copy, so edits made through it change
	 * the entity's active effects directly.
	 */
	@Accessor("activeEffects")
	Map<MobEffect, MobEffectInstance> legendaryNoMore$getActiveEffects();

	@Invoker("onEffectAdded")
	void legendaryNoMore$invokeOnEffectAdded(
			MobEffectInstance effectInstance,
			Entity source
	);

	@Invoker("onEffectUpdated")
	void legendaryNoMore$invokeOnEffectUpdated(
			MobEffectInstance effectInstance,
			boolean refresh,
			Entity source
	);
}
