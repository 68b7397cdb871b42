/*
 * Turns the local player's moves between dimensions into one-time records. onDimensionChange
 * checks the config switch and that the event concerns the local player, then looks up the target
 * dimension id in TimerConfig.dimensionList. On the first visit it marks "dimension:<id>" in
 * TriggerStore and adds a RecordStore entry with the current play ticks. When mc.m_91092_() is
 * null, onClientTick feeds it instead: it compares the player's dimension with the one seen on the
 * last tick and builds the event itself.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class DimensionListener {

    /** The local player's dimension at the last client tick, null outside a world. */
    private static ResourceKey<Level> lastDimension;

    /**
     * PlayerChangedDimensionEvent fires only on the logical server, which a multiplayer client never
     * sees, so there the client watches its own player's dimension instead.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Null when there is no local player. That null is stored in lastDimension below, so a
        // tick without a player keeps the next world's first dimension from counting as a change.
        ResourceKey<Level> dimension = mc.f_91074_ == null ? null : mc.f_91074_.m_9236_().m_46472_();
        if (mc.m_91092_() == null && lastDimension != null && dimension != null
                && !dimension.equals(lastDimension)) {
            // The built event is passed straight to the handler rather than posted on the event
            // bus.
            onDimensionChange(new PlayerEvent.PlayerChangedDimensionEvent(mc.f_91074_, lastDimension, dimension));
        }
        lastDimension = dimension;
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!TimerConfig.dimensionEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        if (!event.getEntity().m_20148_().equals(mc.f_91074_.m_20148_())) return;

        ResourceLocation key = event.getTo().m_135782_();

        String displayName = TimerConfig.getDisplayName(TimerConfig.dimensionList.get(key.toString()));
        if (displayName != null) {
            // A move to minecraft:the_nether, for example, gives the key
            // "dimension:minecraft:the_nether"; the isTriggered check means only the first arrival
            // there is recorded.
            String typeKey = "dimension:" + key;
            if (!TriggerStore.isTriggered(typeKey)) {
                TriggerStore.markTriggered(typeKey);
                RecordStore.addRecord(typeKey, displayName, RecordStore.getPlayTicks(mc));
            }
        }
    }
}
