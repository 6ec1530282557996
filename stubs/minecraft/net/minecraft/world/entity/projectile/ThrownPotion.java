// Stand-in for Minecraft's ThrownPotion: a thrown potion entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ThrownPotion extends Projectile {
	public ThrownPotion(Level level) {
		super(EntityType.POTION, level);
	}
}
