package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Records the first kill of each entity type listed in TimerConfig.killList, keyed
 * "entity:<registry id>".
 */
@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class KillListener {

    /** The entity the local player last attacked, null until the first attack. */
    private static UUID lastTarget;

    /** The attack event fires on the client that swings too, also in multiplayer. */
    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && event.getEntity().m_20148_().equals(mc.f_91074_.m_20148_())) {
            lastTarget = event.getTarget().m_20148_();
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!TimerConfig.killEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        // The null check must come before the UUID comparison below. A multiplayer client's death
        // events never name the killer, so there the entity the player last attacked counts as its
        // kill; elsewhere deaths whose source gives no m_7639_() are ignored.
        if (event.getSource().m_7639_() == null) {
            if (mc.m_91092_() != null || !event.getEntity().m_20148_().equals(lastTarget)) return;
        } else if (!event.getSource().m_7639_().m_20148_().equals(mc.f_91074_.m_20148_())) {
            return;
        }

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
