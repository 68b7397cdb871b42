/*
 * Polls, at the end of each client tick, whether the local player has finished any advancement
 * listed in the config, and records the first time each one is found done. It runs only while the
 * feature flag is on, a client player exists and an integrated server is available, and only on
 * ticks that are a multiple of CHECK_INTERVAL_TICKS. Progress is read from the server-side
 * player's advancement data; each advancement uses the key "advancement:<id>" in TriggerStore to
 * avoid duplicates and in RecordStore to store the play ticks.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;
import com.example.timetimer.TimerConstants;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class AdvancementListener {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // 如果成就触发功能被禁用，直接返回
        if (!TimerConfig.advancementEnabled) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }

        // 仅在内置服务器（单人游戏）时进行检测
        if (mc.m_91091_() && mc.m_91092_() != null) {
            // 为了性能，按游戏 tick 降频检测（每 5 秒 = 100 tick 检测一次）
            if (mc.f_91074_.f_19797_ % TimerConstants.CHECK_INTERVAL_TICKS != 0) {
                return;
            }

            // Finds the server-side player that shares the client player's m_20148_ value; returns
            // early while that player is absent.
            ServerPlayer sp = mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_());
            if (sp == null) return;

            PlayerAdvancements playerAdvancements = sp.m_8960_();
            ServerAdvancementManager manager = mc.m_91092_().m_129889_();

            // 遍历所有配置的成就
            for (String advId : TimerConfig.advancementList.keySet()) {
                ResourceLocation rl = ResourceLocation.m_135820_(advId);
                // Ids that fail to parse are skipped rather than stopping the loop.
                if (rl == null) continue;

                String typeKey = "advancement:" + rl.toString();
                // Checked before looking up the advancement, so ones already recorded cost only a
                // store check.
                if (TriggerStore.isTriggered(typeKey)) continue;

                Advancement adv = manager.m_136041_(rl);
                if (adv == null) continue;

                AdvancementProgress progress = playerAdvancements.m_135996_(adv);
                if (progress.m_8193_()) {
                    // Marked before the display-name check, so an advancement without a display
                    // name is never recorded on later polls either.
                    TriggerStore.markTriggered(typeKey);
                    // 获取成就的显示名称（通过该成就的配置项查询）
                    String displayName = TimerConfig.getDisplayName(
                            TimerConfig.advancementList.get(advId)
                    );
                    if (displayName != null) {
                        RecordStore.addRecord(typeKey, displayName, RecordStore.getPlayTicks(mc));
                    }
                }
            }
        }
    }
}
