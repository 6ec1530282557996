/*
 * Wraps every hurt call and every sourced addEffect call inside the Endersent's AreaAttack. Both
 * go through one ShieldHitEffects object, shared across a single AreaAttack invocation by the
 * @Share local. A return hook then calls finish on that object. The helper creates the object
 * lazily on the first wrapped call, so an invocation that reaches neither call never builds one,
 * and the return hook skips finish.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Chorusling.EndersentEntity", remap = false)
public abstract class EndersentEntityShieldEffectsMixin {
	@Unique
	private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
		// The shared slot starts null in each AreaAttack invocation. The first wrapped hit or
		// effect fills it, and every later wrapped call in that invocation reuses the same object.
		if(state.get() == null) state.set(new ShieldHitEffects());
		return state.get();
	}

	@WrapOperation(
		method = "AreaAttack",
		require = 1,
		expect = 1,
		allow = 1,
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z")
	)
	private boolean legendaryNoMore$livingHit(
		LivingEntity target,
		DamageSource source,
		float amount,
		Operation<Boolean> original,
		@Share("shieldEffects") LocalRef<ShieldHitEffects> state
	) {
		// The real hurt call is handed to ShieldHitEffects unexecuted, as a supplier. Whatever
		// boolean ShieldHitEffects.hurt returns replaces the original result inside AreaAttack.
		return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
	}

	@WrapOperation(
		method = "AreaAttack",
		require = 1,
		expect = 1,
		allow = 1,
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z")
	)
	private boolean legendaryNoMore$sourcedEffect(
		LivingEntity target,
		MobEffectInstance effect,
		Entity source,
		Operation<Boolean> original,
		@Share("shieldEffects") LocalRef<ShieldHitEffects> state
	) {
		// Uses the same supplier pattern for the two-argument addEffect that names a source
		// entity, and the same shared object as the hurt wrapper, so hits and effects within one
		// call are seen together.
		return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect, source));
	}

	@Inject(method = "AreaAttack", at = @At("RETURN"))
	private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
		// Null means neither wrapped call ran in this invocation, so there is nothing to finish.
		if(state.get() != null) state.get().finish();
	}
}
