// Stand-in for Minecraft's AlertScreen: a title, a message and one button that runs the callback.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class AlertScreen extends Screen {
	private final Runnable callback;
	private final Component message;

	public AlertScreen(Runnable callback, Component title, Component message) {
		super(title);
		this.callback = callback;
		this.message = message;
	}

	@Override
	protected void m_7856_() {
		m_142416_(Button.m_253074_(Component.m_237115_("gui.back"), button -> callback.run())
				.m_252987_((f_96543_ - 150) / 2, f_96544_ / 6 + 168, 150, 20).m_253136_());
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		m_280273_(graphics);
		graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 70, 0xFFFFFF);
		// The message is drawn as one centred line, unlike Minecraft's AlertScreen, which wraps it
		// into several lines.
		graphics.m_280653_(f_96547_, message, f_96543_ / 2, 90, 0xFFFFFF);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
	}
}
