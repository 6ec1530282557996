/*
 * Changes how the IAttackGoal canUse check measures distance to its target for the Cloud Golem
 * charge. A goal whose attack states are 28 and 30 on a legendary_monsters:cloud_golem, with
 * CLOUD_CHARGE_COLLISION_HITBOX on, gets 0 or positive infinity in place of the real distanceTo
 * result. The choice depends on whether CloudGolemCombat.chargeBox touches the target. Every other
 * goal or mob gets the original distance.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemCombat;
import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.ai.goal.IAttackGoal", remap = false)
public abstract class CloudGolemChargeGoalMixin {
    /**
     * Shadowed final fields of the goal instance; the wrap acts only when they hold 28 and 30, so
     * other IAttackGoal setups pass through untouched.
     */
    @Shadow @Final private int getattackstate;
    @Shadow @Final private int attackstate;

    @Unique
    private static final ResourceLocation legendaryNoMore$cloudGolem =
            new ResourceLocation("legendary_monsters", "cloud_golem");

    /**
     * With require and allow both 1, the mixin applies only if canUse contains exactly one
     * matching distanceTo call.
     */
    @WrapOperation(
            method = "canUse",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/OriginClasses/IAnimatedMonster;distanceTo(Lnet/minecraft/world/entity/Entity;)F"
            ),
            require = 1, allow = 1
    )
    private float legendaryNoMore$chargeRequiresContact(
            @Coerce Object mob, Entity target, Operation<Float> original
    ) {
        Entity self = (Entity) mob;
        // Positive infinity rather than a large finite value makes any distance-below-threshold
        // comparison false, so the charge cannot start until the box overlaps the target.
        if (!Config.CLOUD_CHARGE_COLLISION_HITBOX.get() || getattackstate != 28
                || attackstate != 30 || !legendaryNoMore$cloudGolem.equals(
                BuiltInRegistries.f_256780_.m_7981_(self.m_6095_()))) {
            return original.call(mob, target);
        }
        // Report zero distance only while the charge box touches the target.
        return CloudGolemCombat.chargeBox(self).m_82381_(target.m_20191_())
                ? 0.0F : Float.POSITIVE_INFINITY;
    }
}
