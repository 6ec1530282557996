/*
 * Wraps every hurt call and every one-argument addEffect call in the Frostbitten Golem's
 * AreaAttack. Both go through one ShieldHitEffects object, kept in a @Share local for a single
 * invocation, and finish is called on it when the method returns. The object is created lazily on
 * the first wrapped call, so an invocation that reaches neither call leaves the slot null, and
 * finish is skipped.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Frostbitten_GolemEntity", remap = false)
public abstract class FrostbittenGolemEntityShieldEffectsMixin {
	@Unique
	private static ShieldHitEffects legendaryNoMore$effects(LocalRef<ShieldHitEffects> state) {
		// The shared slot is null at the start of each AreaAttack invocation. It is filled once
		// and then reused by the later hurt and effect wrappers of that same call.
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
		// The real hurt call is handed over unexecuted as a supplier. Whatever
		// ShieldHitEffects.hurt returns becomes the result AreaAttack sees.
		return legendaryNoMore$effects(state).hurt(target, () -> original.call(target, source, amount));
	}

	@WrapOperation(
		method = "AreaAttack",
		require = 1,
		expect = 1,
		allow = 1,
		at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;addEffect(Lnet/minecraft/world/effect/MobEffectInstance;)Z")
	)
	private boolean legendaryNoMore$effect(
		LivingEntity target,
		MobEffectInstance effect,
		Operation<Boolean> original,
		@Share("shieldEffects") LocalRef<ShieldHitEffects> state
	) {
		// Unlike the Endersent version, this target takes no source entity, so only the effect is
		// forwarded to the original call.
		return legendaryNoMore$effects(state).effect(target, () -> original.call(target, effect));
	}

	@Inject(method = "AreaAttack", at = @At("RETURN"))
	private void legendaryNoMore$finishEffects(CallbackInfo ci, @Share("shieldEffects") LocalRef<ShieldHitEffects> state) {
		// Null means no wrapped hurt or addEffect ran in this invocation, so there is nothing to
		// finish.
		if(state.get() != null) state.get().finish();
	}
}
