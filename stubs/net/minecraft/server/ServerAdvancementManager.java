// Stand-in for Minecraft 1.20.1's advancement manager, not the real game: the advancements the server knows.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, Advancement> advancements = new HashMap<>();

    public Advancement m_136041_(ResourceLocation id) {
        return advancements.get(id);
    }

    /** The advancement of that id, made known to the server on first use. */
    public Advancement add(ResourceLocation id) {
        return advancements.computeIfAbsent(id, k -> new Advancement());
    }
}
