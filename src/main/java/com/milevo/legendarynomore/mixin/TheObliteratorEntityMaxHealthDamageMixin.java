/*
 * Runs eleven values from the Obliterator boss's grab and area attacks through
 * MaxHealthDamage.filter, with the boss as the entity argument. Two kinds of call are hooked. The
 * first is the boss class's own entityBasedHpDamage. The second is the float from LivingEntity's
 * m_21233_, hooked in Grab, AreaAttack and the seven-float SideAreaAttack, where both kinds are
 * filtered. Each injector pins one overload by its full descriptor and requires exactly one
 * matching call. A change to any of these methods therefore makes mixin application fail.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.MaxHealthDamage;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.IAnimatedBoss.TheObliterator.TheObliteratorEntity", remap = false)
public abstract class TheObliteratorEntityMaxHealthDamageMixin {

    /**
     * Filters the float from m_21233_ on a LivingEntity in Grab. The boss bonus in the same method
     * gets its own injector below.
     */
    @ModifyExpressionValue(method = "Grab(FFIF)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F"), require = 1, allow = 1)
    private float legendaryNoMore$grabTargetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * Targets the boss class's own entityBasedHpDamage rather than MathUtils, so hooks on
     * MathUtils elsewhere do not cover this call.
     */
    @ModifyExpressionValue(method = "Grab(FFIF)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$grabBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * PreGrab has one float more than Grab in its descriptor, and only its bonus call is hooked
     * here.
     */
    @ModifyExpressionValue(method = "PreGrab(FFFIF)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$preGrabBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * There are two StraightLineAreaAttack overloads. This descriptor picks the one with an int
     * and a boolean and no SoundEvent.
     */
    @ModifyExpressionValue(method = "StraightLineAreaAttack(FFIFFZ)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$straightLineBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * The overload with a double and a trailing SoundEvent is hooked separately, because one
     * descriptor matches only one method.
     */
    @ModifyExpressionValue(method = "StraightLineAreaAttack(FDFIFFZLnet/minecraft/sounds/SoundEvent;)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$soundedStraightLineBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * In the five-float AreaAttack, both the m_21233_ result and the boss bonus are filtered, each
     * by its own injector.
     */
    @ModifyExpressionValue(method = "AreaAttack(FFFFFIZZ)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F"), require = 1, allow = 1)
    private float legendaryNoMore$areaAttackTargetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    @ModifyExpressionValue(method = "AreaAttack(FFFFFIZZ)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$areaAttackBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * This six-float SideAreaAttack hooks only the boss bonus. The seven-float overload below also
     * hooks m_21233_.
     */
    @ModifyExpressionValue(method = "SideAreaAttack(FFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$sixFloatSideAreaAttackBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * SideGrab's bonus is hooked the same way, and SideGrab has no m_21233_ hook.
     */
    @ModifyExpressionValue(method = "SideGrab(FFFFFILnet/minecraft/sounds/SoundEvent;F)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$sideGrabBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * The seven-float SideAreaAttack is the third method, after Grab and AreaAttack, where
     * m_21233_ is filtered.
     */
    @ModifyExpressionValue(method = "SideAreaAttack(FFFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;m_21233_()F"), require = 1, allow = 1)
    private float legendaryNoMore$sevenFloatSideAreaAttackTargetHealth(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

    /**
     * As with every other injector here, exactly one boss-bonus call must appear in this overload.
     */
    @ModifyExpressionValue(method = "SideAreaAttack(FFFFFFFIZZLnet/minecraft/sounds/SoundEvent;F)V", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/TheObliterator/TheObliteratorEntity;entityBasedHpDamage(Lnet/minecraft/world/entity/LivingEntity;F)F"), require = 1, allow = 1)
    private float legendaryNoMore$sevenFloatSideAreaAttackBossBonus(float original) {
        return MaxHealthDamage.filter((Entity) (Object) this, original);
    }

}
