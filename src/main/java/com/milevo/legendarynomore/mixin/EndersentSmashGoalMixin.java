/*
 * Swaps the attackTicks value read once in the attack goal's tick. The swap applies when the
 * entity implements EndersentSmashState, its rework is on, and the goal's attackstate is 3 to 6;
 * in that case tick sees a substituted value. Every other entity and state gets the real tick
 * count.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.EndersentSmashState;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal", remap = false)
public abstract class EndersentSmashGoalMixin {
	@Shadow @Final private int attackstate;

	@WrapOperation(
		method = "tick",
		at = @At(value = "FIELD", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;attackTicks:I"),
		require = 1,
		allow = 1
	)
	private int legendaryNoMore$configurableTracking(@Coerce Object entity, Operation<Integer> original) {
		int tick = original.call(entity);
		if(entity instanceof EndersentSmashState endersent && endersent.legendaryNoMore$smashReworkEnabled() && this.attackstate >= 3 && this.attackstate <= 6) {
			// States 3 and 6 report 0 while the real tick is below 10 and Integer.MAX_VALUE from
			// then on. States 4 and 5 always report Integer.MAX_VALUE. For example, state 3 at
			// tick 7 gives 0 and at tick 12 gives Integer.MAX_VALUE.
			return (this.attackstate == 3 || this.attackstate == 6) && tick < 10 ? 0 : Integer.MAX_VALUE;
		}
		return tick;
	}
}
