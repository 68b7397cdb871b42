// Stand-in for Minecraft 1.20.1's client options, not the real game.
package net.minecraft.client;

public class Options {
    /** The HUD is hidden, as F1 does. */
    public boolean f_92062_;
}
