// Stand-in for Minecraft 1.20.1's server level, not the real game: its registries and placed structures.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    private final RegistryAccess registryAccess;
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
        super(dimension);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public StructureManager m_215010_() {
        return structureManager;
    }
}
