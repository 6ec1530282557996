// Stand-in for Forge's SimpleChannel: numbered messages encoded to bytes and handled on the receiving side.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
	private final ResourceLocation name;
	private final Supplier<String> version;
	private final Predicate<String> clientAcceptedVersions;
	private final Predicate<String> serverAcceptedVersions;
	private final Map<Integer, Codec<?>> byIndex = new HashMap<>();
	private final Map<Class<?>, Codec<?>> byType = new HashMap<>();

	private record Codec<MSG>(int index, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder,
			BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

	public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions,
			Predicate<String> serverAcceptedVersions) {
		this.name = name;
		this.version = version;
		this.clientAcceptedVersions = clientAcceptedVersions;
		this.serverAcceptedVersions = serverAcceptedVersions;
	}

	/** This side's channel version. */
	public String version() {
		return version.get();
	}

	/** The handshake's check on the server: a client with this channel version may connect. */
	public boolean acceptsClient(String clientVersion) {
		return serverAcceptedVersions.test(clientVersion);
	}

	/** The handshake's check on the client: a server with this channel version may be joined. */
	public boolean acceptsServer(String serverVersion) {
		return clientAcceptedVersions.test(serverVersion);
	}

	/** The index goes as one byte before each message, so it must lie within 0..255. */
	public <MSG> void registerMessage(int index, Class<MSG> type, BiConsumer<MSG, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler,
			Optional<NetworkDirection> direction) {
		if (index != (index & 0xFF)) throw new IllegalArgumentException("message index out of range: " + index);
		final Codec<MSG> codec = new Codec<>(index, encoder, decoder, handler, direction);
		byIndex.put(index, codec);
		byType.put(type, codec);
	}

	/** Encodes the message and delivers the bytes to the target player's client: in this JVM, the one client. */
	@SuppressWarnings("unchecked")
	public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
		Objects.requireNonNull(target.receiver().get(), "no receiver to send to");
		final Codec<MSG> codec = (Codec<MSG>) byType.get(message.getClass());
		if (codec == null) throw new IllegalArgumentException("unregistered message " + message.getClass().getName());
		if (codec.direction.filter(direction -> direction != NetworkDirection.PLAY_TO_CLIENT).isPresent()) {
			throw new IllegalStateException("message " + codec.index + " on " + name + " does not go to clients");
		}
		final FriendlyByteBuf buffer = new FriendlyByteBuf().writeByte(codec.index);
		codec.encoder.accept(message, buffer);
		receive(buffer.toByteArray());
	}

	/** The receiving side: decodes the message, runs its handler, then the work it queued for the main thread. */
	@SuppressWarnings("unchecked")
	private void receive(byte[] bytes) {
		final FriendlyByteBuf buffer = new FriendlyByteBuf(bytes);
		final int index = buffer.readByte() & 0xFF;
		final Codec<Object> codec = (Codec<Object>) byIndex.get(index);
		if (codec == null) throw new IllegalStateException("unknown message index " + index + " on " + name);
		final Object message = codec.decoder.apply(buffer);
		if (buffer.readableBytes() > 0) {
			throw new IllegalStateException("message " + index + " on " + name + " left " + buffer.readableBytes() + " bytes unread");
		}
		final NetworkEvent.Context context = new NetworkEvent.Context();
		codec.handler.accept(message, () -> context);
		context.runQueuedWork();
	}
}
