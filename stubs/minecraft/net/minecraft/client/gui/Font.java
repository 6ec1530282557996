// Stand-in for Minecraft's Font: every character is the same width.
package net.minecraft.client.gui;

public class Font {
	public static final int CHAR_WIDTH = 6;

	public int m_92895_(String text) {
		return text.length() * CHAR_WIDTH;
	}

	/** The longest start of the text that fits in the width. */
	public String m_92834_(String text, int maxWidth) {
		return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
	}
}
