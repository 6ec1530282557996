// Stand-in for Minecraft's DamageTypeTags: the damage-type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Holds only three of Minecraft's many damage-type tags.
 */
public final class DamageTypeTags {
	public static final TagKey<DamageType> f_268490_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_armor"));
	public static final TagKey<DamageType> f_276146_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("bypasses_shield"));
	public static final TagKey<DamageType> f_268524_ = TagKey.m_203882_(Registries.f_268580_, new ResourceLocation("is_projectile"));

	private DamageTypeTags() {
	}
}
