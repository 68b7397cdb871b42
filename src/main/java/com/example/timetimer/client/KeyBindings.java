/*
 * Registers ClientEvents.ADJUST_UI_KEY and ClientEvents.CLEAR_RECORDS_KEY with the game when the
 * mod event bus fires RegisterKeyMappingsEvent on the client; the mappings themselves are defined
 * in ClientEvents.
 */
package com.example.timetimer.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ClientEvents.ADJUST_UI_KEY);
        event.register(ClientEvents.CLEAR_RECORDS_KEY);
    }
}
