/*
 * Applies soul_fracture penalties on the server. With the rework config on, healing is cut by 20%
 * per level and stopped entirely at level 5 or more, as is the use of one specific totem item.
 * With the config off, a multiplying max-health modifier is kept in step with the level when an
 * entity joins and on every tick.
 */
package com.milevo.legendarynomore;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingUseTotemEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Legendarynomore.MODID)
public final class SoulFractureEvents {
	private static final ResourceLocation SOUL_FRACTURE_ID = new ResourceLocation("legendary_monsters", "soul_fracture");

	/**
	 * A fixed id lets the modifier be found and replaced instead of stacking.
	 */
	public static final UUID OLD_HEALTH_MODIFIER_ID =
		UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

	private SoulFractureEvents() {
	}

	private static int level(LivingEntity entity) {
		MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(SOUL_FRACTURE_ID);
		MobEffectInstance instance = effect == null ? null : entity.m_21124_(effect);
		// The level is the amplifier plus one, and 0 when the effect is not registered or the
		// entity does not have it.
		return instance == null ? 0 : instance.m_19564_() + 1;
	}

	/**
	 * Running at LOWEST priority means this listener sees the amount after other listeners have
	 * changed it.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onHeal(LivingHealEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (!Config.SOUL_FRACTURE_REWORK.get()) return;

		int level = level(event.getEntity());
		if (level >= 5) {
			event.setAmount(0.0F);
			event.setCanceled(true);
		} else if (level > 0 && event.getAmount() > 0.0F) {
			// For example, level 2 keeps 1 - 0.4 = 60% of the heal, so 10 becomes 6.
			event.setAmount(event.getAmount() * (1.0F - 0.2F * level));
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onUseTotem(LivingUseTotemEvent event) {
		if (event.getEntity().m_9236_().m_5776_()) return;
		if (!Config.SOUL_FRACTURE_REWORK.get()) return;

		if (event.getTotem().m_150930_(Items.f_42747_) && level(event.getEntity()) >= 5) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_() || !(event.getEntity() instanceof LivingEntity entity)) return;
		reconcileHealthModifier(entity);
	}

	@SubscribeEvent
	public static void onEntityTick(LivingEvent.LivingTickEvent event) {
		if (!event.getEntity().m_9236_().m_5776_()) reconcileHealthModifier(event.getEntity());
	}

	private static void reconcileHealthModifier(LivingEntity entity) {
		AttributeInstance maxHealth = entity.m_21051_(Attributes.f_22276_);
		if (maxHealth == null) return;

		int level = level(entity);
		AttributeModifier current = maxHealth.m_22111_(OLD_HEALTH_MODIFIER_ID);
		// With the rework on, or with no effect present, the legacy modifier is removed so it
		// cannot linger.
		if (Config.SOUL_FRACTURE_REWORK.get() || level == 0) {
			if (current != null) maxHealth.m_22120_(OLD_HEALTH_MODIFIER_ID);
			return;
		}

		// Skips the update when the modifier already matches; for example, level 3 needs -0.2 * 3
		// with MULTIPLY_TOTAL, and both sides are computed the same way, so the doubles compare
		// equal.
		if (current != null && current.m_22218_() == -0.2D * level
			&& current.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) return;

		maxHealth.m_22120_(OLD_HEALTH_MODIFIER_ID);
		maxHealth.m_22125_(new AttributeModifier(OLD_HEALTH_MODIFIER_ID, "Soul Fracture health", -0.2D * level,
			AttributeModifier.Operation.MULTIPLY_TOTAL));
		// The modifier can lower the limit below the entity's current value, so that value is
		// brought down to the new limit.
		if (entity.m_21223_() > entity.m_21233_()) entity.m_21153_(entity.m_21233_());
	}
}
