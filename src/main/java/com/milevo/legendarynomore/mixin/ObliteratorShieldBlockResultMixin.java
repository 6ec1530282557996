/*
 * Hooks two points of every LivingEntity's damage path. In isDamageSourceBlocked, a Lava Eater
 * grab source answers the blocking question itself before the vanilla logic runs. In hurt, the
 * ShieldBlockEvent that Forge fires is captured after its listeners have run. That same event goes
 * to ShieldHitEffects and then to the mod's own wrapped source types, so they learn the actual
 * block outcome.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.LavaEaterGrabDamageSource;
import com.milevo.legendarynomore.ObliteratorShieldDamageSource;
import com.milevo.legendarynomore.ShieldHitEffects;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class ObliteratorShieldBlockResultMixin {
    /**
     * Lava Eater grabs supply their own shield result, ignoring which way the
     * shield faces. For all other sources, their normal shield checks remain.
     */
    @Inject(method = "isDamageSourceBlocked", at = @At("HEAD"), cancellable = true)
    private void legendaryNoMore$grabIgnoresShieldFacing(DamageSource damage, CallbackInfoReturnable<Boolean> cir) {
        // Calling setReturnValue on a cancellable HEAD callback ends the method at once. The
        // grab's answer then depends only on canBlock, with this entity as the defender.
        if (damage instanceof LavaEaterGrabDamageSource source) cir.setReturnValue(source.canBlock((LivingEntity) (Object) this));
    }

    /**
     * Records the shield result Forge's shield-block event reports, both
     * globally and on the wrapped damage sources.
     */
    @WrapOperation(method = "hurt", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/common/ForgeHooks;onShieldBlock(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/damagesource/DamageSource;F)Lnet/minecraftforge/event/entity/living/ShieldBlockEvent;", remap = false))
    private ShieldBlockEvent legendaryNoMore$recordBlock(LivingEntity target, DamageSource damage, float amount, Operation<ShieldBlockEvent> original) {
        // The original call still fires the Forge event, so other listeners can change or cancel
        // the block before it is recorded.
        ShieldBlockEvent event = original.call(target, damage, amount);
        ShieldHitEffects.recordBlock(event);
        if (damage instanceof ObliteratorShieldDamageSource source) source.recordBlock(event);
        if (damage instanceof LavaEaterGrabDamageSource grab) grab.recordBlock(event);
        // The event is returned unchanged, so hurt carries on with whatever outcome the listeners
        // set.
        return event;
    }
}
