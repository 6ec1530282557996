// Stand-in for Minecraft's Path: here only its end node is kept.
package net.minecraft.world.level.pathfinder;

public record Path(Node end) {
	public Node m_77395_() {
		return end;
	}
}
