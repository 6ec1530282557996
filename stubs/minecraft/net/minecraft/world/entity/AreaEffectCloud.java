// Stand-in for Minecraft's AreaEffectCloud: a lingering effect cloud entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
	public AreaEffectCloud(Level level) {
		super(EntityType.AREA_EFFECT_CLOUD, level);
	}

	@Override
	protected void defineSynchedData() {
	}
}
