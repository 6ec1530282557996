// Stand-in for Minecraft's Items: the items used here.
package net.minecraft.world.item;

public final class Items {
	public static final Item AIR = new Item("air");
	/** Totem of undying. */
	public static final Item f_42747_ = new Item("totem_of_undying");
	public static final Item SHIELD = new Item("shield");

	private Items() {
	}
}
