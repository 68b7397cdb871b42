// Stand-in for Minecraft 1.20.1's stats, not the real game: the custom stat type and the two time stats.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;

public class Stats {
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>();
    /** Play time, in ticks. */
    public static final ResourceLocation f_144255_ = new ResourceLocation("minecraft", "play_time");
    /** World time, in ticks. */
    public static final ResourceLocation f_144256_ = new ResourceLocation("minecraft", "total_world_time");
}
