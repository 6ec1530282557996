/*
 * Wraps a grab's damage so that only its stored victim can block it, and records whether a shield
 * block absorbed the full amount.
 */
package com.milevo.legendarynomore;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public final class LavaEaterGrabDamageSource extends DamageSource {
	private final LivingEntity victim;
	private boolean fullyBlocked;

	public LavaEaterGrabDamageSource(DamageSource original, LivingEntity victim) {
		super(original.m_269150_(), original.m_7640_(), original.m_7639_());
		this.victim = victim;
	}

	public boolean canBlock(LivingEntity target) {
		// Any entity other than the stored victim fails at once, and a Player must also pass the
		// extra check against the item it is using.
		return target == victim && target.m_21254_() && (!(target instanceof Player player) || !player.m_36335_().m_41519_(target.m_21211_().m_41720_()));
	}

	public void recordBlock(ShieldBlockEvent event) {
		// A block counts as full only if it was not canceled and blocked a positive amount at
		// least as large as the original blocked amount; each call overwrites the flag, so an
		// event for another entity resets it to false.
		fullyBlocked = event.getEntity() == victim && !event.isCanceled() && event.getBlockedDamage() > 0.0F && event.getBlockedDamage() >= event.getOriginalBlockedDamage();
	}

	public boolean wasFullyBlocked() {
		return fullyBlocked;
	}
}
