// Stand-in for Minecraft 1.20.1's client player, not the real game.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final StatsCounter stats = new StatsCounter();

    public LocalPlayer(UUID uuid) {
        super(uuid);
    }

    public StatsCounter m_108630_() {
        return stats;
    }
}
