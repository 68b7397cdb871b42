// Stand-in for Forge 47's player events, not the real Forge.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerEvent {
    public static class PlayerChangedDimensionEvent {
        private final Player player;
        private final ResourceKey<Level> to;

        /** The dimension left is not read by the mod, so it is not kept. */
        public PlayerChangedDimensionEvent(Player player, ResourceKey<Level> from, ResourceKey<Level> to) {
            this.player = player;
            this.to = to;
        }

        public Player getEntity() {
            return player;
        }

        public ResourceKey<Level> getTo() {
            return to;
        }
    }
}
