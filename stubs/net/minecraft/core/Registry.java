// Stand-in for Minecraft 1.20.1's registry, not the real game: ids to objects and back. Forge's
// ForgeRegistries.ITEMS and ENTITY_TYPES are of this type here too.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public T m_7745_(ResourceLocation id) {
        return byId.get(id);
    }

    /** The id registered for that object, or null if unregistered. */
    public ResourceLocation getKey(T value) {
        return ids.get(value);
    }

    /** The object registered under that id, made and registered on first use. */
    public T register(ResourceLocation id, Supplier<T> factory) {
        return byId.computeIfAbsent(id, k -> {
            T value = factory.get();
            ids.put(value, k);
            return value;
        });
    }
}
