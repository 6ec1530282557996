// Stand-in for Minecraft's I18n: English translations read from the en_us.json language files on the class path.
package net.minecraft.client.resources.language;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class I18n {
	/** Later namespaces override earlier ones, as a mod's resource pack sits above the game's. */
	private static final String[] NAMESPACES = {"minecraft", "legendarynomore"};
	private static final Map<String, String> TRANSLATIONS = load();

	private I18n() {
	}

	public static boolean m_118936_(String key) {
		return TRANSLATIONS.containsKey(key);
	}

	/** The translation (the key itself when missing), formatted with the arguments when any are given. */
	public static String m_118938_(String key, Object... args) {
		final String text = TRANSLATIONS.getOrDefault(key, key);
		return args.length == 0 ? text : String.format(text, args);
	}

	private static Map<String, String> load() {
		final Map<String, String> translations = new HashMap<>();
		try {
			for (final String namespace : NAMESPACES) {
				for (final URL url : Collections.list(I18n.class.getClassLoader()
						.getResources("assets/" + namespace + "/lang/en_us.json"))) {
					try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						for (final Map.Entry<String, JsonElement> entry
								: JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
							translations.put(entry.getKey(), entry.getValue().getAsString());
						}
					}
				}
			}
		} catch (IOException failure) {
			throw new UncheckedIOException(failure);
		}
		return translations;
	}
}
