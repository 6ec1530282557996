package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Narrows Ambusher's area attack to 3 blocks while the short attack range option is on: the
 * range argument of AreaAttack is clamped, and each victim is only hurt when its horizontal
 * distance to the Ambusher is at most 3 blocks.
 */
@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster.Mobs.AncientStronghold.AmbusherEntity", remap = false)
public abstract class AmbusherAttackRangeMixin {
    /**
     * ordinal = 0 selects the first float parameter of AreaAttack. It is replaced at HEAD, so the
     * whole method body sees 3.0.
     */
    @ModifyVariable(method = "AreaAttack", at = @At("HEAD"), argsOnly = true, ordinal = 0, require = 1, allow = 1)
    private float legendaryNoMore$hitRange(float original) {
        return Config.AMBUSHER_SHORT_ATTACK_RANGE.get() ? 3.0F : original;
    }

    @WrapOperation(method = "AreaAttack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"), require = 1, allow = 1)
    private boolean legendaryNoMore$enforceRadius(LivingEntity victim, DamageSource source, float amount, Operation<Boolean> original) {
        // With the option off, every victim is hurt exactly as before.
        if (!Config.AMBUSHER_SHORT_ATTACK_RANGE.get()) {
            return original.call(victim, source, amount);
        }
        Entity self = (Entity) (Object) this;
        double dx = victim.m_20185_() - self.m_20185_();
        double dz = victim.m_20189_() - self.m_20189_();
        // Example: dx = 2, dz = 2 gives about 2.83, so the victim is hurt; dx = 3, dz = 1 gives
        // about 3.16, so it is not. The distance test comes first, so an out-of-range victim never
        // reaches the original hurt and false is returned.
        return (float) Math.sqrt(dx * dx + dz * dz) <= 3.0F && original.call(victim, source, amount);
    }
}
