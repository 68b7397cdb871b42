// Stand-in for Minecraft 1.20.1's stat type, not the real game.
package net.minecraft.stats;

public class StatType<T> {
}
