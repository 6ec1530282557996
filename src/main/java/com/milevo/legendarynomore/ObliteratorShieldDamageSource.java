/*
 * Rewraps damage whose causing entity is the legendary_monsters the_obliterator, making the
 * projectile the direct source. The wrapped source always reports one DamageTypeTags tag as
 * absent, and it records whether a shield block absorbed the full amount.
 */
package com.milevo.legendarynomore;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public final class ObliteratorShieldDamageSource extends DamageSource {
	private static final ResourceLocation OBLITERATOR = new ResourceLocation("legendary_monsters", "the_obliterator");

	private boolean fullyBlocked;

	private ObliteratorShieldDamageSource(DamageSource original, Entity projectile) {
		super(original.m_269150_(), projectile, original.m_7639_());
	}

	public static DamageSource wrap(DamageSource original, Entity projectile, boolean enabled) {
		Entity caster = original.m_7639_();
		// Wrapping needs the flag on, a non-null causing entity and a registry id equal to
		// the_obliterator; otherwise the original source is returned as is.
		return enabled && caster != null && OBLITERATOR.equals(BuiltInRegistries.f_256780_.m_7981_(caster.m_6095_()))
			? new ObliteratorShieldDamageSource(original, projectile)
			: original;
	}

	@Override
	public boolean m_269533_(TagKey<DamageType> tag) {
		// The check is false for that one tag and defers to the wrapped type for every other tag.
		return !DamageTypeTags.f_276146_.equals(tag) && super.m_269533_(tag);
	}

	public void recordBlock(ShieldBlockEvent event) {
		fullyBlocked = !event.isCanceled() && event.getBlockedDamage() > 0.0F
			&& event.getBlockedDamage() >= event.getOriginalBlockedDamage();
	}

	public boolean wasFullyBlocked() {
		return fullyBlocked;
	}
}
