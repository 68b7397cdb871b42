// Stand-in for Minecraft 1.20.1's client player, not the real game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(UUID uuid, Level level) {
        super(uuid);
        this.level = level;
    }

    public StatsCounter m_108630_() {
        return stats;
    }
}
