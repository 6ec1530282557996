// Stand-in for Minecraft's DamageTypes: keys of the vanilla damage types used here.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only six vanilla damage-type keys.
 */
public final class DamageTypes {
	public static final ResourceKey<DamageType> GENERIC = key("generic");
	public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
	public static final ResourceKey<DamageType> MAGIC = key("magic");
	public static final ResourceKey<DamageType> INDIRECT_MAGIC = key("indirect_magic");
	/** Arrow. */
	public static final ResourceKey<DamageType> f_268739_ = key("arrow");
	/** Trident. */
	public static final ResourceKey<DamageType> f_268534_ = key("trident");

	private DamageTypes() {
	}

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(name));
	}
}
