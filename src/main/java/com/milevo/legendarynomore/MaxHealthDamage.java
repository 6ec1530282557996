/*
 * Decides whether a max-health damage bonus applies by following an attack's owner links up to 8
 * steps and asking the config about the first entity that has no owner link.
 */
package com.milevo.legendarynomore;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;

public final class MaxHealthDamage {
	private MaxHealthDamage() {
	}

	public static float filter(Entity attack, float bonus) {
		for (int depth = 0; attack != null && depth < 8; depth++) {
			Entity owner;
			if (attack instanceof Owner source) {
				owner = source.legendaryNoMore$damageOwner();
			} else if (attack instanceof Projectile projectile) {
				owner = projectile.m_19749_();
			} else {
				return Config.maxHealthDamageEnabled(attack) ? bonus : 0.0F;
			}
			// A self-owned entity, a null owner and a chain longer than 8 all return the bonus
			// unchanged.
			if (owner == attack) return bonus;
			attack = owner;
		}
		return bonus;
	}

	public interface Owner {
		Entity legendaryNoMore$damageOwner();
	}
}
