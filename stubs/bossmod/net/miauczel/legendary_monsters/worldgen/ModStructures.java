// Stand-in for the boss mod's structures: the ancient tower remains, a tower on a base buried 8 blocks deep.
package net.miauczel.legendary_monsters.worldgen;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

public final class ModStructures {
	public static final Structure ANCIENT_TOWER_REMAINS = new Structure(chunk -> List.of(
		new StructurePiece(new BoundingBox(chunk.x() * 16, -8, chunk.z() * 16, chunk.x() * 16 + 15, -1, chunk.z() * 16 + 15)),
		new StructurePiece(new BoundingBox(chunk.x() * 16 + 2, 0, chunk.z() * 16 + 2, chunk.x() * 16 + 13, 30, chunk.z() * 16 + 13))));

	private ModStructures() {
	}
}
