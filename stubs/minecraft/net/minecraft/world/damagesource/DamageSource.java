// Stand-in for Minecraft's DamageSource: a damage type with its direct and causing entities.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Position comes only from the direct entity; Minecraft's sources may also carry a fixed one, as
 * explosions do.
 */
public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public Holder<DamageType> m_269150_() {
		return type;
	}

	public Entity m_7640_() {
		return directEntity;
	}

	public Entity m_7639_() {
		return causingEntity;
	}

	public boolean m_269533_(TagKey<DamageType> tag) {
		return type.is(tag);
	}

	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type.is(key);
	}

	public Vec3 getSourcePosition() {
		return directEntity == null ? null : directEntity.position();
	}
}
