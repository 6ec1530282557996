/*
 * Patches several Cloud_GolemEntity methods. A true canLaser result is rechecked against target,
 * anger, attackLock, attack state and a strict 8-to-15 distance window. During the charge finisher
 * (attack state 30 with CLOUD_CHARGE_COLLISION_HITBOX on), AreaAttack takes its candidates from
 * CloudGolemCombat.chargeBox. In that case the angle argument and the first distance value are
 * overridden too. The remaining hooks let Config turn off the golem's effect clearing, height
 * protection, effect immunity, and its handling of potion, effect-cloud and arrow damage.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.CloudGolemCombat;
import com.milevo.legendarynomore.Config;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.Collection;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobEffectEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.miauczel.legendary_monsters.entity.AnimatedMonster."
        + "IAnimatedBoss.CloudGolem.Cloud_GolemEntity", remap = false)
public abstract class CloudGolemMixin {
    /**
     * Shadowed from the golem; canLaser now passes only when it is 0.
     */
    @Shadow public int attackLock;

    @Shadow
    public abstract boolean isAngry();

    @Inject(method = "canLaser", at = @At("RETURN"), cancellable = true)
    private void legendaryNoMore$onlyReserveUsableLaser(CallbackInfoReturnable<Boolean> cir) {
        // A false original result is kept as is; only a true result is narrowed.
        if (!cir.getReturnValueZ()) {
            return;
        }

        Mob self = (Mob) (Object) this;
        LivingEntity target = self.m_5448_();
        // Distance is 0 with no target; the null check in the result makes that value irrelevant.
        float distance = target == null ? 0.0F : self.m_20270_(target);
        // Example: an angry golem at state 0 with attackLock 0 and m_20270_ of 10 passes; at
        // exactly 8 or 15 it fails because both bounds are strict.
        cir.setReturnValue(target != null
                && target.m_6084_()
                && isAngry()
                && attackLock == 0
                && ((AnimatedMonsterAccessor) this).legendaryNoMore$getAttackState() == 0
                && distance > 8.0F
                && distance < 15.0F);
    }

    /**
     * Shared by the three AreaAttack hooks so they switch together on the same state and flag.
     */
    @Unique
    private boolean legendaryNoMore$isChargeFinisher() {
        return Config.CLOUD_CHARGE_COLLISION_HITBOX.get()
                && ((AnimatedMonsterAccessor) this).legendaryNoMore$getAttackState() == 30;
    }

    @WrapOperation(
            method = "AreaAttack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/CloudGolem/"
                            + "Cloud_GolemEntity;getEntityLivingBaseNearby(DDDD)Ljava/util/List;"
            ),
            require = 1, allow = 1
    )
    private List<LivingEntity> legendaryNoMore$chargeHitbox(
            @Coerce Object mob, double x, double y, double z, double radius,
            Operation<List<LivingEntity>> original
    ) {
        // During the finisher the centre and radius arguments are ignored; entities come from
        // m_45976_ over chargeBox.
        if (legendaryNoMore$isChargeFinisher()) {
            Entity self = legendaryNoMore$cloudSelf();
            return self.m_9236_().m_45976_(LivingEntity.class, CloudGolemCombat.chargeBox(self));
        }
        return original.call(mob, x, y, z, radius);
    }

    @ModifyVariable(
            method = "AreaAttack",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 2
    )
    private float legendaryNoMore$chargeCoversWholeHitbox(float angle) {
        // ordinal 2 selects the third float parameter of AreaAttack, replaced by 360.0F, a full
        // turn, during the finisher.
        return legendaryNoMore$isChargeFinisher() ? 360.0F : angle;
    }

    @ModifyExpressionValue(
            method = "AreaAttack",
            at = @At(value = "INVOKE", target = "Ljava/lang/Math;sqrt(D)D", ordinal = 0),
            require = 1, allow = 1
    )
    private double legendaryNoMore$chargeUsesBoxInsteadOfRadius(double distance) {
        // Only the first Math.sqrt result in AreaAttack is zeroed, so each candidate from the box
        // reads as distance zero there.
        return legendaryNoMore$isChargeFinisher() ? 0.0 : distance;
    }

    private Entity legendaryNoMore$cloudSelf() {
        // The cast goes through Object because the mixin class is not declared as an Entity
        // subtype.
        return (Entity) (Object) this;
    }

    @Redirect(
            method = "tick",
            at = @At(value = "INVOKE", target = "Ljava/util/Collection;clear()V", remap = false),
            require = 1, allow = 1
    )
    private void legendaryNoMore$effectClearing(Collection<MobEffectInstance> effects) {
        LivingEntity self = (LivingEntity) (Object) this;
        // Replaces the single Collection.clear() in tick. On the client, or when
        // effectClearingEnabled is false, nothing is cleared and effects stay.
        if (!self.m_9236_().m_5776_() && Config.effectClearingEnabled(self)) {
            // Remove effects through the entity instead of clearing the raw collection.
            self.m_21219_();
        }
    }

    @ModifyExpressionValue(
            method = "hurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/miauczel/legendary_monsters/entity/AnimatedMonster/IAnimatedBoss/CloudGolem/"
                            + "Cloud_GolemEntity;isTargetCheesingBoss()Z",
                    remap = false
            )
    )
    private boolean legendaryNoMore$heightProtection(boolean original) {
        // Protection applies only when both the golem's own check and
        // Config.heightProtectionEnabled agree.
        return original && Config.heightProtectionEnabled(legendaryNoMore$cloudSelf());
    }

    @Inject(
            method = "addEffect(Lnet/minecraft/world/effect/MobEffectInstance;Lnet/minecraft/world/entity/Entity;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void legendaryNoMore$allowEffects(
            MobEffectInstance effect, Entity source, CallbackInfoReturnable<Boolean> cir
    ) {
        LivingEntity self = (LivingEntity) (Object) this;
        // With immunity enabled, the golem's own addEffect runs unchanged; otherwise this body
        // replaces it entirely.
        if (Config.effectImmunityEnabled(self)) {
            return;
        }
        // A false m_7301_ answer rejects the effect before any event is posted.
        if (!self.m_7301_(effect)) {
            cir.setReturnValue(false);
            return;
        }

        LivingEntityEffectAccessor accessor = (LivingEntityEffectAccessor) self;
        MobEffectInstance current = accessor.legendaryNoMore$getActiveEffects()
                .get(effect.m_19544_());
        boolean changed = false;
        // The Forge Added event receives the previous instance, which is null for a new effect.
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(self, current, effect, source));
        // A new effect is stored and its add hook called. An existing one is updated only if
        // m_19558_ returns true; otherwise false is returned and nothing changes.
        if (current == null) {
            accessor.legendaryNoMore$getActiveEffects().put(effect.m_19544_(), effect);
            accessor.legendaryNoMore$invokeOnEffectAdded(effect, source);
            changed = true;
        } else if (current.m_19558_(effect)) {
            accessor.legendaryNoMore$invokeOnEffectUpdated(current, true, source);
            changed = true;
        }
        cir.setReturnValue(changed);
    }

    @Redirect(
            method = "hurt",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/damagesource/DamageSource;"
                            + "getDirectEntity()Lnet/minecraft/world/entity/Entity;",
                    remap = false
            )
    )
    private Entity legendaryNoMore$filterDirectDamageEntity(DamageSource source) {
        Entity directEntity = source.m_7640_();
        // Returning null makes hurt see no direct entity for potions and effect clouds when effect
        // immunity is off, and for arrows when projectile immunity is off; any other entity passes
        // through.
        if (!Config.effectImmunityEnabled(legendaryNoMore$cloudSelf())
                && (directEntity instanceof ThrownPotion
                || directEntity instanceof AreaEffectCloud)) {
            return null;
        }
        if (!Config.projectileImmunityEnabled(legendaryNoMore$cloudSelf())
                && directEntity instanceof AbstractArrow) {
            return null;
        }
        return directEntity;
    }
}
