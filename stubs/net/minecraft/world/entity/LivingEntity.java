// Stand-in for Minecraft 1.20.1's living entity, not the real game.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType type, UUID uuid) {
        super(type, uuid);
    }
}
