// Stand-in for Minecraft's BoundingBox: a block box.
package net.minecraft.world.level.levelgen.structure;

public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
	public int m_162396_() {
		return minY;
	}
}
