// Stand-in for Minecraft's StructureStart: a generated structure and its pieces; the invalid start has none.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
	public static final StructureStart f_73561_ = new StructureStart(null, List.of());
	private final Structure structure;
	private final List<StructurePiece> pieces;

	public StructureStart(Structure structure, List<StructurePiece> pieces) {
		this.structure = structure;
		this.pieces = pieces;
	}

	public boolean m_73603_() {
		return !pieces.isEmpty();
	}

	public Structure m_226861_() {
		return structure;
	}

	public List<StructurePiece> m_73602_() {
		return pieces;
	}
}
