// Stand-in for Forge 47's mod loading context, not the real loader: the mod bus of the mod being loaded.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;
    private final EventBus modEventBus;

    private FMLJavaModLoadingContext(EventBus modEventBus) {
        this.modEventBus = modEventBus;
    }

    public static FMLJavaModLoadingContext get() {
        return current;
    }

    /** The loader sets the context before it constructs a mod. */
    public static void begin(EventBus modEventBus) {
        current = new FMLJavaModLoadingContext(modEventBus);
    }

    public EventBus getModEventBus() {
        return modEventBus;
    }
}
