// Stand-in for Minecraft 1.20.1's entity, not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    /** Raised by one each game tick. */
    public int f_19797_;
    public BlockPos position = new BlockPos(0, 64, 0);
    /** The level the entity is in: the stand-in game moves the client's player to another dimension's. */
    public Level level;
    private final EntityType type;
    private final UUID uuid;

    public Entity(EntityType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType m_6095_() {
        return type;
    }

    public BlockPos m_20183_() {
        return position;
    }

    public Level m_9236_() {
        return level;
    }
}
