/*
 * Changes the mod's SoulEater effect class behind Config.SOUL_FRACTURE_REWORK. With the switch on,
 * the overridden method only drops the health modifier identified by
 * SoulFractureEvents.OLD_HEALTH_MODIFIER_ID, and m_6742_ is cancelled at its head. With it off,
 * the override calls the MobEffect superclass implementation, and m_6742_ runs unchanged.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.SoulFractureEvents;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** With the rework enabled, removal only strips the old health modifier and the effect's tick is skipped. */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.effect.custom.SoulEater", remap = false)
public abstract class SoulFractureEffectMixin extends MobEffect {
    /**
     * This constructor exists only so the class can extend MobEffect and compile.
     */
    protected SoulFractureEffectMixin(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributes, int amplifier) {
        // The config is read on every call, so the switch takes effect without restarting.
        if (!Config.SOUL_FRACTURE_REWORK.get()) {
            super.m_6385_(entity, attributes, amplifier);
            return;
        }
        AttributeInstance health = attributes.m_22146_(Attributes.f_22276_);
        // The attribute instance may be absent, hence the null check. Removing by id affects only
        // that one modifier.
        if (health != null) health.m_22120_(SoulFractureEvents.OLD_HEALTH_MODIFIER_ID);
    }

    @Inject(method = "m_6742_", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$keepAbsorption(LivingEntity entity, int amplifier, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole method body while the rework is on. Otherwise the
        // original runs.
        if (Config.SOUL_FRACTURE_REWORK.get()) ci.cancel();
    }
}
