// Stand-in for Minecraft 1.20.1's server stats counter, not the real game.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter {
}
