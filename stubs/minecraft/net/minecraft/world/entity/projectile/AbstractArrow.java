// Stand-in for Minecraft's AbstractArrow: hurts what it hits with an arrow damage source.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class AbstractArrow extends Projectile {
	public AbstractArrow(Level level) {
		super(EntityType.ARROW, level);
	}

	public boolean hitEntity(Entity target, float damage) {
		return target.hurt(DamageSources.arrow(this, m_19749_()), damage);
	}
}
