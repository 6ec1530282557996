package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

/**
 * Gates the attack goal's start distance for the Ambusher. While the short attack range option is
 * on, a distance of 3 blocks or more to the target reads as +infinity, so the goal only starts at
 * close range. Other mobs keep their real distance.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal", remap = false)
public abstract class AmbusherAttackGoalMixin {
    /**
     * require = 1 and allow = 1 make loading fail unless canUse has exactly one matching
     * distanceTo call to wrap.
     */
    @WrapOperation(method = "canUse", at = @At(value = "INVOKE", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;distanceTo(Lnet/minecraft/world/entity/Entity;)F"), require = 1, allow = 1)
    private float legendaryNoMore$liveStartRange(@Coerce Entity attacker, Entity target, Operation<Float> original) {
        // The real distance is always computed, so it is returned unchanged whenever any of the
        // three conditions fails.
        float distance = original.call(attacker, target);
        // The registry id lookup runs only after the cheaper option and distance checks pass.
        // +infinity compares greater than every finite range. Exactly 3.0 already counts as too
        // far.
        return Config.AMBUSHER_SHORT_ATTACK_RANGE.get() && distance >= 3.0F
                && "legendary_monsters:ambusher".equals(BuiltInRegistries.f_256780_.m_7981_(attacker.m_6095_()).toString())
                ? Float.POSITIVE_INFINITY : distance;
    }
}
