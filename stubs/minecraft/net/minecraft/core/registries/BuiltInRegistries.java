// Stand-in for Minecraft's BuiltInRegistries: entity types and mob effects by id.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
	public static final Registry<EntityType<?>> f_256780_ = new Registry<>();
	public static final Registry<MobEffect> f_256974_ = new Registry<>();

	private BuiltInRegistries() {
	}
}
