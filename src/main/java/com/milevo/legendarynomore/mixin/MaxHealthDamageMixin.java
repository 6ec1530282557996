/*
 * Passes damage-related values computed inside many boss, mob and projectile classes through
 * MaxHealthDamage.filter before they are used. Each of the three handlers captures the result of
 * one call inside the listed methods: getMaxHealth or one of two entityBasedHpDamage helpers. It
 * hands that result, with the owning entity, to the filter, and the filter's result replaces the
 * value. Every handler sets require = 0, so a target class that lacks a listed method or call is
 * left alone instead of failing.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Pseudo lets the mixin load when some listed classes are absent, and remap = false keeps these
 * names unmapped.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.FallingSoulBladeEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulBladeEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.SoulShieldEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.AnimatedEntity.TheObliteratorCloneWithArmsEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.CloudGolem.Cloud_GolemEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator.TheObliteratorEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.Lava_eaterEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CloudyTemple.HoveringHurricaneEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.CollapsedKingdom.PosessedPaladinEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.ShulkerTower.Shulker_MimicEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.OriginClasses.IAnimatedMonster",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationBeamEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationFlameStrike",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationGeyserEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationGroundNukeStrikeEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.AnnihilationPortalEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.BigShulkerBulletEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.CloudEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.PlasmaOrbEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulJavelinEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulStrike",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.SoulTridentEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownPhantomDaggerEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.EntityThrownEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.LinearEntityThrownEntity",
        "net.miauczel.legendary_monsters.entity.AnimatedMonster.Projectile.ThrownEntity.ThrownResurrectedKnightEntity",
}, remap = false)
public abstract class MaxHealthDamageMixin {

    // The descriptor form picks the SideAreaAttack overload with that parameter list, and names
    // absent from a class are skipped.
    @ModifyExpressionValue(method = { "AreaAttack", "Grab", "SideAreaAttack", "SideAreaAttack(FFFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", "SpawnDamagingBlocks", "UpdateWithAttack", "damage", "onHit", "onHitEntity", "tick", "updateWithAttack" }, require = 0, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;getMaxHealth()F"))
    private float legendaryNoMore$targetHealth(float original) {
        // The double cast through Object compiles because the mixin class is unrelated to Entity;
        // at run time this is the target instance, so the filter gets the entity whose method made
        // the call.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    // Captures the result of MathUtils.entityBasedHpDamage, including in onUpdateInAir, which the
    // getMaxHealth handler does not list.
    @ModifyExpressionValue(method = { "damage", "SideAreaAttack", "SideAreaAttack(FFFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", "onHitEntity", "onUpdateInAir" }, require = 0, at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/util/MathUtils;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"))
    private float legendaryNoMore$mathBonus(float original) {
        // Same delegation as the getMaxHealth handler, so only the captured call site differs
        // between handlers.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    // Captures TheObliteratorEntity's own entityBasedHpDamage, and its method list adds PreGrab,
    // SideGrab and both StraightLineAreaAttack forms.
    @ModifyExpressionValue(method = { "AreaAttack", "Grab", "PreGrab", "SideAreaAttack", "SideAreaAttack(FFFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", "SideGrab", "StraightLineAreaAttack", "StraightLineAreaAttack(FDFIFFZLnet/minecraft/sounds/SoundEvent;)V" }, require = 0, at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"))
    private float legendaryNoMore$bossBonus(float original) {
        // Example: if the call returns 12.0, the surrounding method uses whatever filter returns
        // for this entity and 12.0.
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }
}
