/*
 * Forge entry point: the constructor registers clientSetup on the mod event bus, and client setup
 * then loads TimerConfig, then TimerPositionConfig, then ClientEvents' configuration, in that
 * order.
 */
package com.example.timetimer;

import com.example.timetimer.client.ClientEvents;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("timetimer")
public class TimerMod {
    public static final String MODID = "timetimer";

    public TimerMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        TimerConfig.load();
        TimerPositionConfig.load();
        ClientEvents.loadConfig();
    }
}
