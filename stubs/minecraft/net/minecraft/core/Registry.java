// Stand-in for Minecraft's Registry: ids mapped to values both ways.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * A repeated id overwrites silently here; Minecraft's registry rejects duplicates.
 */
public class Registry<T> {
	private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
	private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

	public <V extends T> V register(ResourceLocation id, V value) {
		byId.put(id, value);
		ids.put(value, id);
		return value;
	}

	public T m_7745_(ResourceLocation id) {
		return byId.get(id);
	}

	public ResourceLocation m_7981_(T value) {
		return ids.get(value);
	}
}
