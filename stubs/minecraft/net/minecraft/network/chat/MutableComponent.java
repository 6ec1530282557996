// Stand-in for Minecraft's MutableComponent: a component that parts can be appended to.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.language.I18n;

/**
 * Holds text and appended parts but no style, unlike Minecraft's, so copies and appends carry text
 * alone.
 */
public class MutableComponent implements Component {
	private final String contents;
	private final boolean translatable;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String contents, boolean translatable) {
		this.contents = contents;
		this.translatable = translatable;
	}

	public MutableComponent m_130946_(String text) {
		return m_7220_(Component.m_237113_(text));
	}

	public MutableComponent m_7220_(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public MutableComponent m_6881_() {
		final MutableComponent copy = new MutableComponent(contents, translatable);
		copy.siblings.addAll(siblings);
		return copy;
	}

	@Override
	public String getString() {
		final StringBuilder text = new StringBuilder(translatable ? I18n.m_118938_(contents) : contents);
		for (final Component sibling : siblings) text.append(sibling.getString());
		return text.toString();
	}

	@Override
	public String toString() {
		return getString();
	}
}
