// Stand-in for Minecraft 1.20.1's resource location, not the real game: a "namespace:path" id.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Parses "ns:path", or "path" alone as minecraft:path; null when invalid. */
    public static ResourceLocation m_135820_(String text) {
        int colon = text.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
        return new ResourceLocation(namespace.isEmpty() ? "minecraft" : namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
