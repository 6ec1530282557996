/*
 * Takes the boss's own isTargetCheesing result inside hurt and lets it stand only when
 * Config.heightProtectionEnabled returns true for this entity.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(
		targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster."
				+ "IAnimatedBoss.TheObliterator.TheObliteratorEntity",
		remap = false
)
public abstract class ObliteratorHeightMixin {

	@ModifyExpressionValue(
			method = "hurt",
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/"
							+ "IAnimatedBoss/TheObliterator/TheObliteratorEntity;"
							+ "isTargetCheesing(FF)Z",
					remap = false
			)
	)
	private boolean legendaryNoMore$heightProtection(boolean original) {

		// A logical AND, so config can only turn a true result into false and never makes an
		// untouched target count as cheesing.
		return original
				&& Config.heightProtectionEnabled((Entity) (Object) this);
	}
}
