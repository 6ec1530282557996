// Stand-in for Minecraft's EditBox: a text field with a maximum length, a hint and a change responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Component hint;
	private Consumer<String> responder;
	/** Ticks since the box was made, the cursor's blink clock. */
	private int frame;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void m_94199_(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength) m_94144_(value);
	}

	public void m_257771_(Component hint) {
		this.hint = hint;
	}

	/** Sets the text, cut to the maximum length; the responder hears of a change. */
	public void m_94144_(String text) {
		final String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (next.equals(value)) return;
		value = next;
		if (responder != null) responder.accept(value);
	}

	public String m_94155_() {
		return value;
	}

	public void m_94151_(Consumer<String> responder) {
		this.responder = responder;
	}

	public void m_94120_() {
		frame++;
	}

	/** Draws the text that fits, or the hint while empty. */
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		final boolean empty = value.isEmpty();
		if (empty && hint == null) return;
		graphics.m_280488_(font, font.m_92834_(empty ? hint.getString() : value, width - 8), x + 4,
				y + (height - 8) / 2, empty ? 0x707070 : 0xE0E0E0);
	}
}
