// Stand-in for Minecraft's EntityType: a registered kind of entity with its size.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * The vanilla types here carry no factory, so create on them throws a NullPointerException, where
 * Minecraft makes the entity.
 */
public class EntityType<T extends Entity> {
	public static final EntityType<Entity> PLAYER = register("minecraft:player", null, 0.6F, 1.8F);
	public static final EntityType<Entity> ZOMBIE = register("minecraft:zombie", null, 0.6F, 1.95F);
	public static final EntityType<Entity> ARROW = register("minecraft:arrow", null, 0.5F, 0.5F);
	public static final EntityType<Entity> POTION = register("minecraft:potion", null, 0.25F, 0.25F);
	public static final EntityType<Entity> AREA_EFFECT_CLOUD = register("minecraft:area_effect_cloud", null, 6.0F, 0.5F);

	private final EntityFactory<T> factory;
	private final float width;
	private final float height;

	public EntityType(EntityFactory<T> factory, float width, float height) {
		this.factory = factory;
		this.width = width;
		this.height = height;
	}

	public static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
		return BuiltInRegistries.f_256780_.register(new ResourceLocation(id), new EntityType<>(factory, width, height));
	}

	public T create(Level level) {
		return factory.create(this, level);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}
}
