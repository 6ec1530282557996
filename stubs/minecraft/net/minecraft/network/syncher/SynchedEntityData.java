// Stand-in for Minecraft's SynchedEntityData: an entity's synced values; changes notify the entity.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
	private final Entity entity;
	private final Map<Integer, Object> values = new HashMap<>();
	private final Map<Integer, EntityDataAccessor<?>> keys = new HashMap<>();

	public SynchedEntityData(Entity entity) {
		this.entity = entity;
	}

	/** Ids count up along the class hierarchy, so a subclass never reuses its parent's ids. */
	public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
		int id = 0;
		for (Class<?> type = owner; type != null; type = type.getSuperclass()) {
			if (NEXT_ID.containsKey(type)) {
				id = NEXT_ID.get(type);
				break;
			}
		}
		NEXT_ID.put(owner, id + 1);
		return new EntityDataAccessor<>(id, serializer);
	}

	public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
		if (keys.putIfAbsent(key.id(), key) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id());
		values.put(key.id(), value);
	}

	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		if (!keys.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
		return (T) values.get(key.id());
	}

	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		if (!Objects.equals(m_135370_(key), value)) {
			values.put(key.id(), value);
			entity.onSyncedDataUpdated(key);
		}
	}

	/** What the client does with a data packet: copies the server's values and notifies its entity of each change. */
	public void copyFrom(SynchedEntityData server) {
		server.values.forEach((id, value) -> {
			if (!Objects.equals(values.put(id, value), value)) entity.onSyncedDataUpdated(server.keys.get(id));
		});
	}
}
