// Stand-in for Minecraft 1.20.1's advancement, not the real game.
package net.minecraft.advancements;

public class Advancement {
}
