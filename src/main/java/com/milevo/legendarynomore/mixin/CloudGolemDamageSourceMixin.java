/*
 * Overrides DamageSource.is(TagKey) for two damage-type tags when the causing or direct entity is
 * a legendary_monsters:cloud_golem. For the first tag, laser damage returns
 * CLOUD_LASER_IGNORES_ARMOR, and other damage returns false when CLOUD_NON_LASER_ARMOR is on. For
 * the second tag, laser damage returns false when CLOUD_LASER_SHIELD_BLOCKING is on. Any case not
 * set here falls through to the normal check.
 */
package com.milevo.legendarynomore.mixin;

import com.milevo.legendarynomore.Config;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DamageSource.class)
public abstract class CloudGolemDamageSourceMixin {
    @Unique
    private static final ResourceLocation legendaryNoMore$cloudGolem =
            new ResourceLocation("legendary_monsters", "cloud_golem");

    /**
     * Key of the mod's laser damage type, compared against the source's type to split laser from
     * non-laser damage.
     */
    @Unique
    private static final ResourceKey<DamageType> legendaryNoMore$laser =
            ResourceKey.m_135785_(Registries.f_268580_,
                    new ResourceLocation("legendary_monsters", "laser"));

    @Inject(
            method = "is(Lnet/minecraft/tags/TagKey;)Z",
            at = @At("HEAD"),
            cancellable = true
    )
    private void legendaryNoMore$cloudDamageRespectsDefenses(
            TagKey<DamageType> tag, CallbackInfoReturnable<Boolean> cir
    ) {
        // Any other tag returns before the entity lookups, so ordinary tag checks cost only two
        // equals calls.
        if (!tag.equals(DamageTypeTags.f_268490_)
                && !tag.equals(DamageTypeTags.f_276146_)) {
            return;
        }

        DamageSource source = (DamageSource) (Object) this;
        // Either entity qualifies: a golem as the causing entity or as the direct entity both
        // enable the overrides.
        if (!legendaryNoMore$isCloudGolem(source.m_7639_())
                && !legendaryNoMore$isCloudGolem(source.m_7640_())) {
            return;
        }

        boolean laser = source.m_276093_(legendaryNoMore$laser);
        // Leaving the return value unset lets the normal check decide, for example non-laser
        // damage with CLOUD_NON_LASER_ARMOR off, or the second tag for non-laser damage.
        if (tag.equals(DamageTypeTags.f_268490_)) {
            if (laser) {
                cir.setReturnValue(Config.CLOUD_LASER_IGNORES_ARMOR.get());
            } else if (Config.CLOUD_NON_LASER_ARMOR.get()) {
                cir.setReturnValue(false);
            }
        } else if (laser && Config.CLOUD_LASER_SHIELD_BLOCKING.get()) {
            cir.setReturnValue(false);
        }
    }

    @Unique
    private static boolean legendaryNoMore$isCloudGolem(Entity entity) {
        // Null is rejected before the registry lookup, so sources lacking either entity are
        // handled.
        return entity != null && legendaryNoMore$cloudGolem.equals(
                BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_()));
    }
}
