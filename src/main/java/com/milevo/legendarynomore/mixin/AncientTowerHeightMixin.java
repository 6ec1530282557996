/*
 * Hooks the return of Structure.generate so an already built StructureStart can be swapped out. A
 * start is left alone unless m_73603_ holds; its structure is then turned into a registry id
 * through the RegistryAccess that generate received, and only the ancient tower id goes on to a
 * scan of its pieces. The first piece that fails the height test replaces the result with
 * StructureStart.f_73561_ and ends the scan.
 */
package com.milevo.legendarynomore.mixin;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Rejects an ancient_tower_remains placement when ANY piece's bounding box reaches below the
 * minimum build height. Other structures are untouched.
 */
@Mixin(Structure.class)
public abstract class AncientTowerHeightMixin {
    /**
     * The id from the registry lookup is the argument of equals, so a null id just fails the
     * match.
     */
    @Unique
    private static final ResourceLocation legendaryNoMore$ANCIENT_TOWER = new ResourceLocation("legendary_monsters", "ancient_tower_remains");

    @Inject(method = "generate", at = @At("RETURN"), cancellable = true)
    private void legendaryNoMore$rejectClippedTower(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource, RandomState randomState, StructureTemplateManager templates, long seed, ChunkPos chunkPos, int references, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome, CallbackInfoReturnable<StructureStart> cir) {
        // Injecting at RETURN means the original generate has fully run, and returning early keeps
        // its result as it was.
        StructureStart start = cir.getReturnValue();
        if (!start.m_73603_()) {
            return;
        }
        ResourceLocation id = registryAccess.m_175515_(Registries.f_256944_).m_7981_(start.m_226861_());
        if (!legendaryNoMore$ANCIENT_TOWER.equals(id)) {
            return;
        }
        // Pieces are checked in list order; a single piece below the limit rejects the whole
        // start.
        for (StructurePiece piece : start.m_73602_()) {
            // The test is strict less-than, so a piece whose box value equals the accessor's value
            // is kept.
            if (piece.m_73547_().m_162396_() < heightAccessor.m_141937_()) {
                cir.setReturnValue(StructureStart.f_73561_);
                return;
            }
        }
    }
}
