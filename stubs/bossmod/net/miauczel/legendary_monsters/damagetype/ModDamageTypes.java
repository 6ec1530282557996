// Stand-in for the boss mod's damage types: annihilation and laser damage, both past shields and armor.
package net.miauczel.legendary_monsters.damagetype;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class ModDamageTypes {
	public static final ResourceKey<DamageType> ANNIHILATION = key("annihilation");
	public static final ResourceKey<DamageType> LASER = key("laser");

	private ModDamageTypes() {
	}

	private static ResourceKey<DamageType> key(String name) {
		return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("legendary_monsters", name));
	}

	public static DamageSource causeAnnihilationDamage(Entity direct, LivingEntity causer) {
		return new DamageSource(DamageSources.holder(ANNIHILATION, DamageTypeTags.f_276146_, DamageTypeTags.f_268490_), direct, causer);
	}

	public static DamageSource causeLaserDamage(Entity direct, LivingEntity causer) {
		return new DamageSource(DamageSources.holder(LASER, DamageTypeTags.f_276146_, DamageTypeTags.f_268490_), direct, causer);
	}
}
