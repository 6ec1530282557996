// Stand-in for Minecraft's pathfinder Node: one block of a path.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;

public record Node(BlockPos pos) {
	public BlockPos m_77288_() {
		return pos;
	}
}
