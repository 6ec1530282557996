// Stand-in for Minecraft's AbstractWidget: a widget with bounds, a message, a tooltip and an active flag.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	public boolean f_93623_ = true;
	public int x;
	public int y;
	public int width;
	public int height;
	private Component message;
	private Tooltip tooltip;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public void m_93666_(Component message) {
		this.message = message;
	}

	public Component m_6035_() {
		return message;
	}

	public void m_257544_(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	/** Draws the message centred in the bounds, greyed when inactive. */
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.m_280653_(Minecraft.m_91087_().font, message, x + width / 2, y + (height - 8) / 2,
				f_93623_ ? 0xFFFFFF : 0xA0A0A0);
	}
}
