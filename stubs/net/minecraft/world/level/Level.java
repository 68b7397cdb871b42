// Stand-in for Minecraft 1.20.1's level, not the real game: the type that names a dimension's key.
package net.minecraft.world.level;

public class Level {
}
