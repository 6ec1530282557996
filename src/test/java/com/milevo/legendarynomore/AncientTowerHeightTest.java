/*
 * Checks that the ancient tower is refused when the level's floor lies above a set depth, by
 * generating it at one chunk against two build heights. It also checks that a different structure
 * with a piece below the floor still generates.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.List;

import net.miauczel.legendary_monsters.worldgen.ModStructures;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.junit.jupiter.api.Test;

class AncientTowerHeightTest {
	@Test
	void onlyATowerReachingBelowTheFloorIsRejected() throws Exception {
		// Loads the test runtime before any registry or structure is touched.
		Start.start(Path.of("target/run"));
		Registry<Structure> structures = new Registry<>();
		Structure tower = structures.register(new ResourceLocation("legendary_monsters", "ancient_tower_remains"), ModStructures.ANCIENT_TOWER_REMAINS);
		// A second id in the same namespace, with one piece from y -8 to 20, runs deeper than the
		// floor of 0 used below. Its success shows the check applies only to the tower.
		Structure other = structures.register(new ResourceLocation("legendary_monsters", "ancient_factory"),
			new Structure(chunk -> List.of(new StructurePiece(new BoundingBox(0, -8, 0, 15, 20, 15)))));
		RegistryAccess access = new RegistryAccess().with(Registries.f_256944_, structures);

		// Floor -7 yields the one shared start instance, compared by identity, while floor -8
		// generates.
		assertSame(StructureStart.f_73561_, generate(tower, access, -7));
		assertTrue(generate(tower, access, -8).m_73603_());
		assertTrue(generate(other, access, 0).m_73603_());
	}

	private static StructureStart generate(Structure structure, RegistryAccess access, int minBuildHeight) {
		Level level = new Level(false);
		level.setMinBuildHeight(minBuildHeight);
		// Only the registry access, chunk (2, -1), the level and a filter accepting every biome
		// are given; the level carries the floor that each call varies.
		return structure.generate(access, null, null, null, null, 0L, new ChunkPos(2, -1), 0, level, biome -> true);
	}
}
