// Stand-in for Minecraft's Screen: a titled screen holding widgets, laid out by init.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component f_96539_;
	protected Minecraft f_96541_;
	public int f_96543_;
	public int f_96544_;
	protected Font f_96547_;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		f_96539_ = title;
	}

	/** Called when the screen is shown, with the window size. */
	public void m_6575_(Minecraft minecraft, int width, int height) {
		f_96541_ = minecraft;
		f_96547_ = minecraft.font;
		f_96543_ = width;
		f_96544_ = height;
		m_169413_();
		m_7856_();
	}

	protected void m_7856_() {
	}

	protected void m_169413_() {
		widgets.clear();
		focused = null;
	}

	protected <T extends AbstractWidget> T m_142416_(T widget) {
		widgets.add(widget);
		return widget;
	}

	public List<AbstractWidget> m_6702_() {
		return Collections.unmodifiableList(widgets);
	}

	public void m_7522_(AbstractWidget widget) {
		focused = widget;
	}

	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		return false;
	}

	public void m_86600_() {
	}

	public void m_7379_() {
		f_96541_.m_91152_(null);
	}

	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (final AbstractWidget widget : widgets) widget.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	/** The stand-in renderer draws no pixels, so the background leaves nothing to read. */
	public void m_280273_(GuiGraphics graphics) {
	}
}
