// Stand-in for Minecraft 1.20.1's server player list, not the real game.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    public ServerPlayer m_11259_(UUID uuid) {
        return players.get(uuid);
    }

    public void add(ServerPlayer player) {
        players.put(player.m_20148_(), player);
    }
}
