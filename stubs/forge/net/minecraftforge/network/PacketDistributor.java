// Stand-in for Forge's PacketDistributor: names who a message is sent to.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
	/** One player's client. */
	public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

	private PacketDistributor() {
	}

	public PacketTarget with(Supplier<T> input) {
		return new PacketTarget(input);
	}

	/** The receiver, resolved when the message is sent. */
	public record PacketTarget(Supplier<?> receiver) {
	}
}
