// Stand-in for Forge 47's client setup event, not the real loader.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
