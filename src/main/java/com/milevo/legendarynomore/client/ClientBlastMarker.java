/*
 * Replays an explosion packet through the client's connection object while a per-thread flag is
 * raised, so code reached on the same thread during that call can ask isSingleParticle whether it
 * is inside such a replay.
 */
package com.milevo.legendarynomore.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;

public final class ClientBlastMarker {
    // Set while an explosion packet is being replayed on this thread
    private static final ThreadLocal<Boolean> SINGLE = new ThreadLocal<>();
    private ClientBlastMarker() {}

    public static boolean isSingleParticle() {
        return Boolean.TRUE.equals(SINGLE.get());
    }

    public static void handle(final ClientboundExplodePacket packet) {
        final var minecraft = Minecraft.m_91087_();
        // Nothing is replayed while any of the three client fields is null.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91403_() == null) return;

        // The earlier value is restored in finally, so nested calls unwind to the outer state and
        // a throwing handler leaves no flag behind.
        final Boolean previous = SINGLE.get();
        SINGLE.set(true);
        try { minecraft.m_91403_().m_7345_(packet); }
        finally {
            if (previous == null) SINGLE.remove();
            else SINGLE.set(previous);
        }
    }
}
