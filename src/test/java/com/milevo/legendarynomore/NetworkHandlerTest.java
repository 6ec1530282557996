/*
 * Checks that NetworkHandler.sendSingleParticle gets an explosion packet to the client and replays
 * it through the client packet listener as a copy. ClientBlastMarker's single-particle flag must
 * be raised during the replay and cleared after it. The test installs a client level, local player
 * and connection on the Minecraft instance and clears them in a finally block, so later code finds
 * none left over. It also checks that the mod's main channel accepts version 1 on both sides and
 * rejects 2.
 */
package com.milevo.legendarynomore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevo.legendarynomore.client.ClientBlastMarker;
import com.milevo.legendarynomore.loader.Start;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.junit.jupiter.api.Test;

class NetworkHandlerTest {
	@Test
	void blastReachesThePlayersClientAndIsReplayedAsSingleParticle() throws Exception {
		Start.start(Path.of("target/run"));
		Minecraft minecraft = Minecraft.m_91087_();
		ClientLevel level = new ClientLevel();
		minecraft.f_91073_ = level;
		minecraft.f_91074_ = new LocalPlayer(level);
		minecraft.connection = new ClientPacketListener();
		List<Boolean> flagDuringReplay = new ArrayList<>();
		// Records the flag at the moment each packet is replayed, which is the only time it should
		// read true.
		minecraft.connection.explosionListener = replayed -> flagDuringReplay.add(ClientBlastMarker.isSingleParticle());
		ClientboundExplodePacket packet = new ClientboundExplodePacket(1.5D, 64.0D, -3.25D, 4.0F,
			List.of(new ClientboundExplodePacket.Offset(1, 0, -2)), 0.1F, 0.2F, 0.3F);
		try {
			NetworkHandler.sendSingleParticle(new ServerPlayer(new Level(false)), packet);
			assertEquals(List.of(packet), minecraft.connection.explosions);
			// The listener gets an equal packet, not the instance that was sent.
			assertNotSame(packet, minecraft.connection.explosions.get(0));
			assertEquals(List.of(true), flagDuringReplay);
			// Once the replay is over, the flag is down again.
			assertFalse(ClientBlastMarker.isSingleParticle());

			minecraft.f_91073_ = null;
			NetworkHandler.sendSingleParticle(new ServerPlayer(new Level(false)), packet);
			// With no client level set, the second send is not replayed, so the list still holds
			// one packet.
			assertEquals(1, minecraft.connection.explosions.size());
		} finally {
			minecraft.f_91073_ = null;
			minecraft.f_91074_ = null;
			minecraft.connection = null;
		}

		SimpleChannel channel = NetworkRegistry.channel(new ResourceLocation(Legendarynomore.MODID, "main"));
		assertTrue(channel.acceptsClient("1") && channel.acceptsServer("1"));
		assertFalse(channel.acceptsClient("2") || channel.acceptsServer("2"));
	}
}
