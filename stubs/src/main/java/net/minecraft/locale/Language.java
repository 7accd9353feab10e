// Stand-in (stubs/) for Minecraft 1.20.1's Language: the en_us translations of the loaded mods.
package net.minecraft.locale;

import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> translations = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    public void load(Map<String, String> entries) { translations.putAll(entries); }

    public String m_6834_(String key) { return translations.getOrDefault(key, key); }
}
