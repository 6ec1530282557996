// Stand-in for Minecraft's Level: its side, its entities (box queries) and its solid blocks (collisions).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
	private final boolean clientSide;
	private final List<Entity> entities = new ArrayList<>();
	private final Set<BlockPos> solid = new HashSet<>();
	private int minBuildHeight = -64;

	public Level(boolean clientSide) {
		this.clientSide = clientSide;
	}

	@Override
	public boolean m_5776_() {
		return clientSide;
	}

	@Override
	public int m_141937_() {
		return minBuildHeight;
	}

	public void setMinBuildHeight(int height) {
		minBuildHeight = height;
	}

	/** Adds the entity; Forge's EntityJoinLevelEvent is posted first and can refuse it. */
	public boolean addFreshEntity(Entity entity) {
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
		entities.add(entity);
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
		return m_6443_(Entity.class, box, entity -> entity != except && filter.test(entity));
	}

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
		}
		return found;
	}

	public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		return m_6443_(type, box, entity -> true);
	}

	public void setSolid(BlockPos pos) {
		solid.add(pos);
	}

	public boolean isSolid(BlockPos pos) {
		return solid.contains(pos);
	}

	/** The boxes of the solid blocks that the box overlaps. */
	public Iterable<AABB> m_186434_(Entity entity, AABB box) {
		// Treats each solid block as a full cube and ignores the entity, whereas Minecraft uses
		// each block's collision shape and collision context.
		List<AABB> boxes = new ArrayList<>();
		for (int x = (int) Math.floor(box.f_82288_); x < box.f_82291_; x++) {
			for (int y = (int) Math.floor(box.f_82289_); y < box.f_82292_; y++) {
				for (int z = (int) Math.floor(box.f_82290_); z < box.f_82293_; z++) {
					AABB block = new AABB(x, y, z, x + 1, y + 1, z + 1);
					if (solid.contains(new BlockPos(x, y, z)) && block.m_82381_(box)) boxes.add(block);
				}
			}
		}
		return boxes;
	}

	/** How far the box can move along one axis (0 x, 1 y, 2 z) before a solid block stops it. */
	public double clip(AABB box, double amount, int axis) {
		if (amount == 0.0D) return 0.0D;
		AABB sweep = box.expandTowards(axis == 0 ? amount : 0, axis == 1 ? amount : 0, axis == 2 ? amount : 0);
		for (AABB block : m_186434_(null, sweep)) {
			double[] lo = { block.f_82288_, block.f_82289_, block.f_82290_ };
			double[] hi = { block.f_82291_, block.f_82292_, block.f_82293_ };
			double[] boxLo = { box.f_82288_, box.f_82289_, box.f_82290_ };
			double[] boxHi = { box.f_82291_, box.f_82292_, box.f_82293_ };
			amount = amount > 0 ? Math.max(0, Math.min(amount, lo[axis] - boxHi[axis])) : Math.min(0, Math.max(amount, hi[axis] - boxLo[axis]));
		}
		return amount;
	}

	public void m_7605_(Entity entity, byte event) {
	}
}
