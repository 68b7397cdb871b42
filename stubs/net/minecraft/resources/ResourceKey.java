// Stand-in for Minecraft 1.20.1's resource key, not the real game: an id within a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public ResourceLocation m_135782_() {
        return location;
    }
}
