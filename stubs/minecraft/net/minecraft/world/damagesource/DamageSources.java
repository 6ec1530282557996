// Stand-in for Minecraft's DamageSources: builds sources of the vanilla damage types with their tags.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

/**
 * Builds holders afresh with tags fixed in code; Minecraft takes them from the world's registry
 * and tags.
 */
public final class DamageSources {
	private DamageSources() {
	}

	@SafeVarargs
	public static Holder<DamageType> holder(ResourceKey<DamageType> key, TagKey<DamageType>... tags) {
		return new Holder<>(key, new DamageType(key.location().m_135815_()), Set.of(tags));
	}

	public static DamageSource generic() {
		return new DamageSource(holder(DamageTypes.GENERIC), null, null);
	}

	public static DamageSource mobAttack(Entity attacker) {
		return new DamageSource(holder(DamageTypes.MOB_ATTACK), attacker);
	}

	public static DamageSource arrow(Entity arrow, Entity owner) {
		return new DamageSource(holder(DamageTypes.f_268739_, DamageTypeTags.f_268524_), arrow, owner);
	}

	public static DamageSource indirectMagic(Entity direct, Entity owner) {
		return new DamageSource(holder(DamageTypes.INDIRECT_MAGIC, DamageTypeTags.f_268490_), direct, owner);
	}
}
