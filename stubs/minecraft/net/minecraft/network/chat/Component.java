// Stand-in for Minecraft's Component: chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {
	/** The text with translations resolved and appended parts joined. */
	String getString();

	MutableComponent m_6881_();

	static MutableComponent m_237113_(String text) {
		return new MutableComponent(text, false);
	}

	static MutableComponent m_237115_(String key) {
		return new MutableComponent(key, true);
	}
}
