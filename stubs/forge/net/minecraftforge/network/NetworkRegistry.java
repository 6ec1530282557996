// Stand-in for Forge's NetworkRegistry: creates the named network channels.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
	private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new ConcurrentHashMap<>();

	private NetworkRegistry() {
	}

	/** clientAcceptedVersions judges a server's version on the client, serverAcceptedVersions a client's on the server. */
	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		final SimpleChannel channel = new SimpleChannel(name, networkProtocolVersion, clientAcceptedVersions,
				serverAcceptedVersions);
		if (CHANNELS.putIfAbsent(name, channel) != null) {
			throw new IllegalArgumentException("Network channel " + name + " is already registered");
		}
		return channel;
	}

	/** The channel registered under the name, or null. */
	public static SimpleChannel channel(ResourceLocation name) {
		return CHANNELS.get(name);
	}
}
