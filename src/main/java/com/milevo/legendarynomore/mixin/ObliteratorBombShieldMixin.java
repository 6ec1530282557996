/*
 * Each causeAnnihilationDamage result inside the bomb's onHitEntity and AreaAttack methods is
 * replaced by the source that ObliteratorShieldDamageSource.wrap builds from it. The wrap receives
 * this bomb and the current bomb shield blocking config value. The chosen source is also stored in
 * a value shared across injectors within a single method call. Within onHitEntity, the
 * applyAnnihilationEffect call reads that stored source and is skipped once the wrapped source
 * reports a full block.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.ObliteratorShieldDamageSource;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.v2.WrapWithCondition;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Wraps the Obliterator bomb's damage source so shields can block it, as configured, and
 * skips the bomb's effect when the hit was fully blocked.
 */
@Pseudo
@Mixin(
		targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile."
				+ "AnnihilationBombEntity",
		remap = false
)
public abstract class ObliteratorBombShieldMixin {

	/**
	 * Handles both methods. In AreaAttack the shared value is written but not read, because the
	 * condition below targets only onHitEntity.
	 */
	@ModifyExpressionValue(
			method = {
					"onHitEntity",
					"AreaAttack"
			},
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/damagetype/"
							+ "ModDamageTypes;causeAnnihilationDamage(Lnet/minecraft/"
							+ "world/entity/Entity;Lnet/minecraft/world/entity/"
							+ "LivingEntity;)Lnet/minecraft/world/damagesource/DamageSource;"
			)
	)
	private DamageSource legendaryNoMore$blockBomb(
			DamageSource original,
			@Share("shieldSource")
			LocalRef<DamageSource> hitSource
	) {

		// The config is read on every hit, so a change to it affects the next bomb hit without a
		// restart.
		DamageSource source = ObliteratorShieldDamageSource.wrap(
				original,
				(Entity) (Object) this,
				Config.OBLITERATOR_BOMB_SHIELD_BLOCKING.get()
		);
		hitSource.set(source);
		return source;
	}

	@WrapWithCondition(
			method = "onHitEntity",
			at = @At(
					value = "INVOKE",
					target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster"
							+ "/IAnimatedBoss/TheObliterator/TheObliteratorUtils;"
							+ "applyAnnihilationEffect(Lnet/minecraft/world/entity/"
							+ "LivingEntity;Lnet/minecraft/world/effect/MobEffect;"
							+ "IZ)V"
			)
	)
	private boolean legendaryNoMore$noEffectAfterBlock(
			LivingEntity target,
			MobEffect effect,
			int bonusLevel,
			boolean stun,
			@Share("shieldSource")
			LocalRef<DamageSource> hitSource
	) {

		// If no annihilation source was created earlier in this call, or the source is not the
		// wrapped type, the instanceof test fails and the effect is applied as normal. The flag is
		// read when the effect call is reached, so it holds whatever the wrapped source has
		// recorded by then.
		return !(hitSource.get() instanceof ObliteratorShieldDamageSource source
				&& source.wasFullyBlocked());
	}
}
