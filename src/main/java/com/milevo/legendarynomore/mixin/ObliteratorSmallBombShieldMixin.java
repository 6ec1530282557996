package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.ObliteratorShieldDamageSource;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Both bomb entities ({@code SmallAnnihilationBombEntity} and
 * {@code TrackingBombEntity}) build their {@code causeAnnihilationDamage}
 * source per hit inside {@code onHitEntity}. One wrap covers both, and the
 * shared bomb config switch decides their shield blocking.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SmallAnnihilationBombEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.TrackingBombEntity"
}, remap = false)
public abstract class ObliteratorSmallBombShieldMixin {
    // Each hit builds a new source, so the bomb switch is read per hit and a config change applies
    // from the next one. Both bomb classes share this wrap; @Pseudo lets it apply to whichever of
    // them is present.
    @ModifyExpressionValue(
            method = "onHitEntity",
            at = @At(value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/damagetype/ModDamageTypes;causeAnnihilationDamage(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/LivingEntity;)Lnet/minecraft/world/damagesource/DamageSource;"))
    private DamageSource legendaryNoMore$blockBomb(DamageSource source) {
        return ObliteratorShieldDamageSource.wrap(source, (Entity) (Object) this,
                Config.OBLITERATOR_BOMB_SHIELD_BLOCKING.get());
    }
}
