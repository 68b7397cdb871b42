// Stand-in for Forge 47's mod list, not the real loader: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }

    public Set<String> ids() {
        return ids;
    }
}
