// Stand-in for Forge's ShieldBlockEvent: how much of a hit a shield blocks.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Lacks Forge's getDamageSource and its shield-takes-damage flag.
 */
public class ShieldBlockEvent extends LivingEvent {
	private final DamageSource source;
	private final float originalBlocked;
	private float blocked;

	public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) {
		super(blocker);
		this.source = source;
		this.originalBlocked = blocked;
		this.blocked = blocked;
	}

	public float getOriginalBlockedDamage() {
		return originalBlocked;
	}

	public float getBlockedDamage() {
		return blocked;
	}

	public void setBlockedDamage(float blocked) {
		this.blocked = Math.max(0.0F, Math.min(blocked, originalBlocked));
	}
}
