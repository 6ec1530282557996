// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	private final Item item;
	private int count;

	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}

	public ItemStack(Item item) {
		this(item, 1);
	}

	public Item m_41720_() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public boolean isEmpty() {
		return count <= 0 || item == Items.AIR;
	}

	public void shrink(int amount) {
		count -= amount;
	}
}
