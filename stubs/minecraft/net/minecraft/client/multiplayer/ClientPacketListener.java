// Stand-in for Minecraft's ClientPacketListener: the client's connection, which handles the packets it receives.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.protocol.game.ClientboundExplodePacket;

public class ClientPacketListener {
	/** Every explosion this connection has replayed, in order. */
	public final List<ClientboundExplodePacket> explosions = new ArrayList<>();
	/** Called while each explosion is replayed, when set. */
	public Consumer<ClientboundExplodePacket> explosionListener;

	public void m_7345_(ClientboundExplodePacket packet) {
		explosions.add(packet);
		if (explosionListener != null) explosionListener.accept(packet);
	}
}
