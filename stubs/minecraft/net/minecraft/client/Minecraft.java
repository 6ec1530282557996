// Stand-in for Minecraft's client: the single client in this JVM, with its screen, level, player and connection.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public ClientLevel f_91073_;
	public LocalPlayer f_91074_;
	/** The connection to a server; null when not connected. */
	public ClientPacketListener connection;
	public Screen screen;
	public final Font font = new Font();
	/** The size screens are laid out in. */
	public int windowWidth = 854;
	public int windowHeight = 480;

	public static Minecraft m_91087_() {
		return INSTANCE;
	}

	public void m_91152_(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.m_6575_(this, windowWidth, windowHeight);
	}

	public ClientPacketListener m_91403_() {
		return connection;
	}
}
