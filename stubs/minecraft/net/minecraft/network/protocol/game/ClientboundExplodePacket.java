// Stand-in for Minecraft's ClientboundExplodePacket: an explosion the server tells a client to show.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/** toBlow holds the blown blocks as offsets from the block holding the centre (x, y, z floored). */
public record ClientboundExplodePacket(double x, double y, double z, float power, List<Offset> toBlow,
		float knockbackX, float knockbackY, float knockbackZ) {
	public record Offset(int x, int y, int z) {}

	public ClientboundExplodePacket {
		toBlow = List.copyOf(toBlow);
	}

	/** Reads the packet written by m_5779_. */
	public ClientboundExplodePacket(FriendlyByteBuf buffer) {
		this(buffer.readDouble(), buffer.readDouble(), buffer.readDouble(), buffer.readFloat(),
				readOffsets(buffer), buffer.readFloat(), buffer.readFloat(), buffer.readFloat());
	}

	private static List<Offset> readOffsets(FriendlyByteBuf buffer) {
		final int count = buffer.readVarInt();
		final List<Offset> offsets = new ArrayList<>(count);
		for (int i = 0; i < count; i++) offsets.add(new Offset(buffer.readByte(), buffer.readByte(), buffer.readByte()));
		return offsets;
	}

	/** Each offset goes as three signed bytes, so it must lie within -128..127 on every axis. */
	public void m_5779_(FriendlyByteBuf buffer) {
		buffer.writeDouble(x).writeDouble(y).writeDouble(z).writeFloat(power).writeVarInt(toBlow.size());
		for (final Offset offset : toBlow) {
			if (offset.x != (byte) offset.x || offset.y != (byte) offset.y || offset.z != (byte) offset.z) {
				throw new IllegalArgumentException("offset out of byte range: " + offset);
			}
			buffer.writeByte(offset.x).writeByte(offset.y).writeByte(offset.z);
		}
		buffer.writeFloat(knockbackX).writeFloat(knockbackY).writeFloat(knockbackZ);
	}
}
