/*
 * Records the first time the local player stands inside each structure listed in
 * TimerConfig.structureList. It runs at the end of server ticks and needs mc.m_91092_(), through
 * which it finds the ServerPlayer with the local player's UUID. Whenever that player's f_19797_ is
 * a multiple of 20, it checks each untriggered structure id against the structure start at the
 * player's block position. Resolved Structure objects are kept in STRUCTURE_CACHE, keyed by id.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class StructureListener {

    private static final int CHECK_INTERVAL = 20;
    private static final Map<String, Structure> STRUCTURE_CACHE = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!TimerConfig.structureEnabled || TimerConfig.structureList.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.m_91092_() == null) return;

        // Uses the integrated server's player, since structure lookups need server-side data
        ServerPlayer sp =
                mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_());
        if (sp == null) return;
        // With CHECK_INTERVAL at 20, only f_19797_ values 0, 20, 40 and so on run the check.
        if (sp.f_19797_ % CHECK_INTERVAL != 0) return;

        ServerLevel level = sp.m_284548_();
        for (String structId : TimerConfig.structureList.keySet()) {
            String typeKey = "structure:" + structId;
            // Ids already triggered are skipped, so each id is looked for only until it is found
            // once.
            if (TriggerStore.isTriggered(typeKey)) continue;

            Structure structure = getCachedStructure(level, structId);
            // Ids the registry cannot resolve are skipped on every check.
            if (structure == null) continue;

            StructureStart start = level
                    .m_215010_()
                    .m_220494_(sp.m_20183_(), structure);
            // A null start, or one whose m_73603_() is false, means the player is not in that
            // structure here.
            if (start == null || !start.m_73603_()) continue;

            // Marked before the display name lookup, so an id whose display name is null is still
            // skipped on later checks, though no record is written.
            TriggerStore.markTriggered(typeKey);
            String displayName = TimerConfig.getDisplayName(TimerConfig.structureList.get(structId));
            if (displayName != null) {
                RecordStore.addRecord(typeKey, displayName, RecordStore.getPlayTicks(mc));
            }
            // Stops after the first match, so one check records at most one structure.
            break;
        }
    }

    private static Structure getCachedStructure(ServerLevel level, String structId) {
        Structure cached = STRUCTURE_CACHE.get(structId);
        // Only found structures are cached; a missing id is looked up in the registry again each
        // time.
        if (cached != null) return cached;
        Registry<Structure> registry = level.m_9598_().m_175515_(Registries.f_256944_);
        Structure structure = registry.m_7745_(ResourceLocation.m_135820_(structId));
        if (structure != null) {
            STRUCTURE_CACHE.put(structId, structure);
        }
        return structure;
    }
}
