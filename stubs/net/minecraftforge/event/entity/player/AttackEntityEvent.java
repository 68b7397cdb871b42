// Stand-in for Forge 47's attack event, not the real Forge: a player attacks an entity, on the client
// that swings and on the server alike.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class AttackEntityEvent {
    private final Player player;
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target) {
        this.player = player;
        this.target = target;
    }

    /** Who attacks. */
    public Player getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }
}
