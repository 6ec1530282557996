// Stand-in for Minecraft's Attributes: the attributes living entities have here.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
	/** Max health. */
	public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
	public static final Attribute ARMOR = new Attribute("generic.armor", 0.0D);

	private Attributes() {
	}
}
