/*
 * Adjusts the lava eater's burrow (attack state 4) handling in the IAttackGoalMin goal. In
 * canContinueToUse it wraps the read of the monster's attackTicks: it ends the goal once the
 * entity has left attack state 4, and for an extended burrow it passes the tick through
 * LavaEaterBurrowState.originalTick. In canUse, with the burrow rework config on, it wraps the
 * second distanceTo call. A player beyond attackrangemin whose computed path ends more than one
 * step away makes that distance check fail.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.milevo.legendarynomore.LavaEaterBurrowState;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoalMin", remap = false)
public abstract class LavaEaterBurrowGoalMixin {
    /**
     * Shadowed goal fields: the attack state this goal starts and its minimum range, both fixed
     * per goal instance.
     */
    @Shadow @Final private int attackstate;
    @Shadow @Final private float attackrangemin;

    /**
     * Registry id compared against the mob's entity type, so the reachability check applies only
     * to lava eaters.
     */
    @Unique
    private static final ResourceLocation legendaryNoMore$lavaEater = new ResourceLocation("legendary_monsters", "lava_eater");

    /**
     * Wraps a FIELD read rather than a call, so the goal sees the returned int in place of
     * attackTicks.
     */
    @WrapOperation(
            method = "canContinueToUse",
            at = @At(value = "FIELD", target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;attackTicks:I"),
            require = 1,
            allow = 1
    )
    private int legendaryNoMore$extendSuccessfulGrab(@Coerce Object entity, Operation<Integer> original) {
        // The real tick is returned unchanged unless this is a state-4 goal and the entity
        // implements LavaEaterBurrowState.
        int tick = original.call(entity);
        if (attackstate == 4 && entity instanceof LavaEaterBurrowState lava) {
            // Attack state already changed: report an expired tick so the goal stops
            if (((AnimatedMonsterAccessor) entity).legendaryNoMore$getAttackState() != 4) {
                return Integer.MAX_VALUE;
            }

            if (lava.legendaryNoMore$hasExtendedBurrow()) {
                // With an extended burrow, the tick is mapped through originalTick before the goal
                // compares it.
                return LavaEaterBurrowState.originalTick(tick);
            }
        }

        return tick;
    }

    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;distanceTo(Lnet/minecraft/world/entity/Entity;)F",
                    ordinal = 1
            ),
            require = 1,
            allow = 1
    )
    private float legendaryNoMore$burrowRequiresReachablePlayer(@Coerce Object entity, Entity target, Operation<Float> original) {
        float distance = original.call(entity, target);
        // The entity is cast to Mob without a check to reach its navigation and type.
        Mob mob = (Mob) entity;
        // Every condition must hold for the reachability test to run; otherwise the real distance
        // is returned.
        if (Config.LAVA_EATER_BURROW_REWORK.get() && attackstate == 4 && target instanceof Player
                && distance > attackrangemin
                && legendaryNoMore$lavaEater.equals(BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_()))) {
            Path path = mob.m_21573_().m_6570_(target, 1);
            // A null path leaves end null, which the next check treats as unreachable.
            Node end = path == null ? null : path.m_77395_();
            // Unreachable target: make the distance check fail so the burrow is not started
            if (end == null || end.m_77288_().m_123333_(target.m_20183_()) > 1) {
                return Float.NEGATIVE_INFINITY;
            }
        }

        return distance;
    }
}
