// Stand-in for Minecraft 1.20.1's server player, not the real game.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /**
     * Starts empty for each player, whereas Minecraft's comes from the player list, loaded from
     * saved stats.
     */
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(UUID uuid, ServerLevel level) {
        super(uuid);
        this.level = level;
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    public PlayerAdvancements m_8960_() {
        return advancements;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }
}
