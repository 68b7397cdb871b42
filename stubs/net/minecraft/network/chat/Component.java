// Stand-in for Minecraft 1.20.1's text component, not the real game: a literal text, or a key looked up
// in the en_us.json of each loaded mod's namespace on the classpath.
package net.minecraft.network.chat;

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

import net.minecraftforge.fml.ModList;

public class Component {
    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public String getString() {
        // Translates only from the en_us.json files of the loaded mods, read once on first use,
        // whereas Minecraft uses the game's selected language; a missing key gives the key itself
        // in both.
        return translatable ? language().getOrDefault(text, text) : text;
    }

    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        language = new HashMap<>();
        try {
            for (String namespace : ModList.get().ids()) {
                ClassLoader loader = Component.class.getClassLoader();
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            language.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return language;
    }
}
