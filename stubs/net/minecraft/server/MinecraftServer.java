// Stand-in for Minecraft 1.20.1's server, not the real game: its players, advancements and world folder.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Concrete and built from two arguments here, unlike the game's abstract MinecraftServer.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final PlayerList playerList = new PlayerList();
    private final ServerAdvancementManager advancements;

    public MinecraftServer(Path worldDir, ServerAdvancementManager advancements) {
        this.worldDir = worldDir;
        this.advancements = advancements;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }
}
