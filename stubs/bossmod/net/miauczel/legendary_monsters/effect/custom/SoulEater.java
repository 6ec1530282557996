// Stand-in for the boss mod's Soul Fracture effect: a max-health penalty of 20% a level, renewed each tick, taken off on removal.
package net.miauczel.legendary_monsters.effect.custom;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SoulEater extends MobEffect {
	private static final UUID HEALTH_ID = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");

	public SoulEater(MobEffectCategory category, int color) {
		super(category, color);
	}

	@Override
	public boolean isDurationEffectTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
		health.m_22120_(HEALTH_ID);
		health.m_22125_(new AttributeModifier(HEALTH_ID, "Soul Fracture", -0.2D * (amplifier + 1), AttributeModifier.Operation.MULTIPLY_TOTAL));
		if (entity.m_21223_() > entity.m_21233_()) entity.m_21153_(entity.m_21233_());
	}

	@Override
	public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
		attributes.m_22146_(Attributes.f_22276_).m_22120_(HEALTH_ID);
		super.m_6385_(entity, attributes, amplifier);
	}
}
