// Stand-in for Minecraft 1.20.1's single-player server, not the real game.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;

public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(Path worldDir, ServerAdvancementManager advancements) {
        super(worldDir, advancements);
    }
}
