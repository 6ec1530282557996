// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

/**
 * Holds just two of Minecraft's serializers.
 */
public final class EntityDataSerializers {
	/** Boolean. */
	public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>(Boolean.class);
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>(Integer.class);

	private EntityDataSerializers() {
	}
}
