// Stand-in for Minecraft's PathNavigation: finds paths over the level's open blocks and can stop.
package net.minecraft.world.entity.ai.navigation;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Node;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
	private static final int MAX_DISTANCE = 32;
	private final Mob mob;
	private Path path;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public void m_26573_() {
		path = null;
	}

	public void tick() {
	}

	/**
	 * Walks the open blocks of the mob's level by breadth-first search from the mob's block, and returns
	 * a path to the reached block nearest the target (a partial path when the target cannot be reached).
	 */
	public Path m_6570_(Entity target, int accuracy) {
		BlockPos start = mob.m_20183_();
		BlockPos goal = target.m_20183_();
		Map<BlockPos, BlockPos> cameFrom = new HashMap<>();
		ArrayDeque<BlockPos> open = new ArrayDeque<>();
		cameFrom.put(start, start);
		open.add(start);
		BlockPos best = start;
		while (!open.isEmpty()) {
			BlockPos pos = open.poll();
			if (pos.m_123333_(goal) < best.m_123333_(goal)) best = pos;
			if (pos.m_123333_(goal) <= accuracy) break;
			for (BlockPos next : new BlockPos[] { pos.offset(1, 0, 0), pos.offset(-1, 0, 0), pos.offset(0, 0, 1), pos.offset(0, 0, -1) }) {
				if (next.m_123333_(start) <= MAX_DISTANCE && !mob.m_9236_().isSolid(next) && cameFrom.putIfAbsent(next, pos) == null) open.add(next);
			}
		}
		return new Path(new Node(best));
	}
}
