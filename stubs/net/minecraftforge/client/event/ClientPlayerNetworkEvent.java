// Stand-in for Forge 47's client connection events, not the real Forge.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    /** Posted as the player leaves a world or disconnects. */
    public static class LoggingOut {
    }
}
