// Stand-in for Minecraft 1.20.1's player, not the real game.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();

    /** No one asks a player for its entity type here, so it has none. */
    protected Player(UUID uuid) {
        super(null, uuid);
    }

    public Inventory m_150109_() {
        return inventory;
    }
}
