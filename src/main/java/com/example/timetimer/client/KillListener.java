package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Records the first kill of each entity type listed in TimerConfig.killList, keyed
 * "entity:<registry id>".
 */
@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class KillListener {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!TimerConfig.killEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The null check must come before the UUID comparison on the next line. Deaths whose
        // source gives no m_7639_() are ignored.
        if (event.getSource().m_7639_() == null) return;
        if (!event.getSource().m_7639_().m_20148_().equals(mc.f_91074_.m_20148_())) return;

        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(event.getEntity().m_6095_());
        // An entity type with no registry key cannot be matched and is skipped.
        if (key == null) return;

        String displayName = TimerConfig.getDisplayName(TimerConfig.killList.get(key.toString()));
        if (displayName != null) {
            String typeKey = "entity:" + key;
            if (!TriggerStore.isTriggered(typeKey)) {
                TriggerStore.markTriggered(typeKey);
                RecordStore.addRecord(typeKey, displayName, RecordStore.getPlayTicks(mc));
            }
        }
    }
}
