// Stand-in for Minecraft's GuiGraphics: a renderer that keeps the strings drawn instead of pixels.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
	public record Text(String text, int x, int y, int color) {}

	/** Every string drawn, in order. */
	public final List<Text> drawn = new ArrayList<>();

	public void m_280653_(Font font, Component text, int centerX, int y, int color) {
		final String string = text.getString();
		m_280488_(font, string, centerX - font.m_92895_(string) / 2, y, color);
	}

	/** Returns the x after the string. */
	public int m_280488_(Font font, String text, int x, int y, int color) {
		drawn.add(new Text(text, x, y, color));
		return x + font.m_92895_(text);
	}
}
