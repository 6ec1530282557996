/*
 * Swaps the AnimationDefinition given to one animate call in the lava eater model's setupAnim for
 * an extended version. The version is used while the animated entity reports an extended burrow
 * and attack state 4. The HEAD injection stores the entity so the later ModifyArg in the same
 * setupAnim call can inspect it. The extended definition comes from LavaEaterGrabAnimation.extend
 * and is cached per model instance, keyed by the identity of the definition it was built from.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.LavaEaterBurrowState;
import com.milevo.legendarynomore.client.LavaEaterGrabAnimation;

import net.minecraft.client.animation.AnimationDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.client.Model.Lava_eaterModel", remap = false)
public abstract class LavaEaterBurrowAnimationMixin {
    @Unique
    private Object legendaryNoMore$animatedEntity;
    /**
     * Cache pair: the extended definition is the extend result of the original, reused while
     * animate keeps receiving the same original object by reference.
     */
    @Unique
    private AnimationDefinition legendaryNoMore$originalDigAnimation;
    @Unique
    private AnimationDefinition legendaryNoMore$extendedDigAnimation;

    @Inject(
            method = "setupAnim(Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Lava_eaterEntity;FFFFF)V",
            at = @At("HEAD")
    )
    private void legendaryNoMore$rememberAnimatedLava(@Coerce Object entity, float swing, float amount, float age, float yaw, float pitch, CallbackInfo ci) {
        legendaryNoMore$animatedEntity = entity;
    }

    /**
     * ordinal 5 selects the sixth animate call in setupAnim, and index 1 is its
     * AnimationDefinition argument.
     */
    @ModifyArg(
            method = "setupAnim(Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/Mobs/Lava_eaterEntity;FFFFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/client/Model/Lava_eaterModel;animate(Lnet/minecraft/world/entity/AnimationState;Lnet/minecraft/client/animation/AnimationDefinition;FF)V",
                    ordinal = 5
            ),
            index = 1,
            require = 1,
            allow = 1
    )
    private AnimationDefinition legendaryNoMore$adaptGrabAnimation(AnimationDefinition original) {
        // Anything else, such as another entity type, no extended burrow, or an attack state other
        // than 4, passes the original through unchanged; the entity is cast to
        // AnimatedMonsterAccessor to read its attack state.
        if (legendaryNoMore$animatedEntity instanceof LavaEaterBurrowState lava && lava.legendaryNoMore$hasExtendedBurrow()
                && ((AnimatedMonsterAccessor) lava).legendaryNoMore$getAttackState() == 4) {
            // Rebuild the extended animation only when the source definition changes
            if (legendaryNoMore$originalDigAnimation != original) {
                legendaryNoMore$extendedDigAnimation = LavaEaterGrabAnimation.extend(original);
                legendaryNoMore$originalDigAnimation = original;
            }

            return legendaryNoMore$extendedDigAnimation;
        }

        return original;
    }
}
