// Stand-in for Minecraft 1.20.1's level resource, not the real game: a path inside the world's folder.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    /** The world's folder itself. */
    public static final LevelResource f_78182_ = new LevelResource(".");
}
