// Stand-in for Minecraft 1.20.1's damage source, not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity killer;

    public DamageSource(Entity killer) {
        this.killer = killer;
    }

    /** The entity that caused the damage, or null. */
    public Entity m_7639_() {
        return killer;
    }
}
