// Stand-in for the boss mod's Obliterator helpers: the annihilation effect its attacks leave.
package net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public final class TheObliteratorUtils {
	private TheObliteratorUtils() {
	}

	/** Adds the effect for 5 seconds (10 with a stun), the bonus level as its amplifier. */
	public static void applyAnnihilationEffect(LivingEntity target, MobEffect effect, int bonusLevel, boolean stun) {
		target.addEffect(new MobEffectInstance(effect, stun ? 200 : 100, bonusLevel));
	}
}
