/*
 * Sets up a versioned Forge channel with one server-to-client message that carries an explosion
 * packet to a single player. On the client, the packet is handed to ClientBlastMarker from the
 * main thread.
 */
package com.milevo.legendarynomore;

import com.milevo.legendarynomore.client.ClientBlastMarker;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
	private static final String VERSION = "1";
	/**
	 * Both acceptance tests require the exact version string, so a side reporting any other
	 * version is refused.
	 */
	private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
		new ResourceLocation(Legendarynomore.MODID, "main"),
		() -> VERSION,
		version -> VERSION.equals(version),
		version -> VERSION.equals(version));

	private NetworkHandler() {
	}

	public static void init() {
		// Discriminator 0 identifies this message, and it may only travel from server to client.
		CHANNEL.registerMessage(0, SingleParticleBlast.class, SingleParticleBlast::encode,
			SingleParticleBlast::decode, SingleParticleBlast::handle,
			Optional.of(NetworkDirection.PLAY_TO_CLIENT));
	}

	public static void sendSingleParticle(ServerPlayer player, ClientboundExplodePacket packet) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SingleParticleBlast(packet));
	}

	private record SingleParticleBlast(ClientboundExplodePacket packet) {
		private static void encode(SingleParticleBlast message, FriendlyByteBuf buffer) {
			// The payload is the explode packet's own wire form, written by the packet itself and
			// read back through its buffer constructor.
			message.packet.m_5779_(buffer);
		}

		private static SingleParticleBlast decode(FriendlyByteBuf buffer) {
			return new SingleParticleBlast(new ClientboundExplodePacket(buffer));
		}

		private static void handle(SingleParticleBlast message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The work is queued for the main thread, and the client-only call sits behind a
			// nested supplier so the client class is loaded only on that side.
			context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
				ClientBlastMarker.handle(message.packet)));
			context.setPacketHandled(true);
		}
	}
}
