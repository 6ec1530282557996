// Stand-in for Minecraft's AttributeMap: the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeMap {
	private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

	public AttributeMap(Attribute... attributes) {
		for (Attribute attribute : attributes) instances.put(attribute, new AttributeInstance(attribute));
	}

	public AttributeInstance m_22146_(Attribute attribute) {
		return instances.get(attribute);
	}
}
