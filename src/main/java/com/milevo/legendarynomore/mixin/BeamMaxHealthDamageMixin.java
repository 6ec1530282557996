package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Passes the first target max-health read in the energy and lightning beams' tick() through
 * MaxHealthDamage, so the beam's max-health based damage share can be filtered.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.EnergyBeamEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.LightningBeamEntity"
}, remap = false)
public abstract class BeamMaxHealthDamageMixin {
    // ordinal = 0 filters only the first getMaxHealth read in tick; later reads keep their value.
    // The projectile itself is passed, so each beam type is filtered as its own entity.
    @ModifyExpressionValue(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F", ordinal = 0), require = 1, allow = 1)
    private float legendaryNoMore$beamHealthBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
