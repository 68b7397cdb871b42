// Stand-in for Minecraft 1.20.1's level, not the real game: the type that names a dimension's key, and
// the dimension a level is.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;

public class Level {
    private final ResourceKey<Level> dimension;

    public Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    /** The key of this level's dimension. */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }
}
