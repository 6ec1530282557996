/*
 * Runs at the start of the static execute handler in two mod hurt-event classes, and cancelling it
 * stops that handler's retaliation. It resolves the hurt entity's registry id and leaves entities
 * outside the legendary_monsters namespace, and unlisted paths in it, untouched. For the Ancient
 * Guardian it can cancel outright in listed attack states. For both mobs, when ranged retaliation
 * is off, it cancels if the attack event's source matches the checks below.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Filters the Ambusher's and Ancient Guardian's retaliation on being hurt.
 * When ranged retaliation is disabled, hits from projectiles or indirect
 * sources do not trigger it; the Ancient Guardian can also skip retaliation
 * entirely during some of its attacks.
 */
@Pseudo
@Mixin(targets = {
        "net.miauczel.legendary_monsters.entity.ai.AmbusherHurtEvent",
        "net.miauczel.legendary_monsters.entity.ai.AncientGuardianHurtEvent"
}, remap = false)
public abstract class RetaliationMixin {
    // The target method is static, so the injector is static too and receives the same four
    // arguments plus the callback.
    @Inject(method = "execute(Lnet/minecraftforge/eventbus/api/Event;Lnet/minecraft/world/level/LevelAccessor;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity;)V",
            at = @At("HEAD"), cancellable = true)
    private static void legendaryNoMore$filterRetaliation(Event event, LevelAccessor world, Entity entity,
                                                          Entity attacker, CallbackInfo ci) {
        // A null entity has no type to look up, so the handler runs as before.
        if (entity == null) return;
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        // Only ids in the legendary_monsters namespace continue. For anything else the original
        // retaliation is kept.
        if (!"legendary_monsters".equals(id.m_135827_())) return;

        boolean rangedRetaliation;
        // The id's path selects the config branch, and any other mod entity returns without
        // cancelling.
        switch (id.m_135815_()) {
            case "ambusher" ->
                    rangedRetaliation = Config.AMBUSHER_RANGED_RETALIATION.get();
            case "ancient_guardian" -> {
                // An entity that is not an AnimatedMonsterAccessor, or a disabled switch, skips
                // the state check and falls through to the ranged setting.
                if (Config.ANCIENT_GUARDIAN_DISABLE_RETALIATION_WHILE_ATTACKING.get()
                        && entity instanceof AnimatedMonsterAccessor accessor) {
                    switch (accessor.legendaryNoMore$getAttackState()) {
                        // These listed states cancel retaliation whatever the damage source was.
                        // Any other state continues to the ranged check.
                        case 3, 4, 6, 8, 15, 16, 17 -> {
                            ci.cancel();
                            return;
                        }
                    }
                }
                rangedRetaliation = Config.ANCIENT_GUARDIAN_RANGED_RETALIATION.get();
            }
            default -> {
                return;
            }
        }

        // Only a LivingAttackEvent is inspected here, so other event types are never cancelled on
        // this path, even with ranged retaliation off.
        if (!rangedRetaliation && event instanceof LivingAttackEvent hurt) {
            DamageSource source = hurt.getSource();
            // Any one of three conditions cancels: the tag matches, the source's two entity
            // getters return different objects, or the first of them is a Projectile.
            if (source.m_269533_(DamageTypeTags.f_268524_)
                    || source.m_7640_() != source.m_7639_()
                    || source.m_7640_() instanceof Projectile) {
                ci.cancel();
            }
        }
    }
}
