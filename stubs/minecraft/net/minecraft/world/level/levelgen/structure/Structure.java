// Stand-in for Minecraft's Structure: generates a start from the pieces it lays out at a chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class Structure {
	private final Function<ChunkPos, List<StructurePiece>> layout;

	public Structure(Function<ChunkPos, List<StructurePiece>> layout) {
		this.layout = layout;
	}

	public StructureStart generate(RegistryAccess registryAccess, ChunkGenerator generator, BiomeSource biomeSource,
		RandomState randomState, StructureTemplateManager templates, long seed, ChunkPos chunkPos, int references,
		LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {
		// Only chunkPos is used, and seed, generator, heights and validBiome are ignored, whereas
		// Minecraft's generate rejects starts in biomes that fail the test.
		List<StructurePiece> pieces = layout.apply(chunkPos);
		return pieces.isEmpty() ? StructureStart.f_73561_ : new StructureStart(this, pieces);
	}
}
