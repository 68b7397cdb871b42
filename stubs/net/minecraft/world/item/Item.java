// Stand-in for Minecraft 1.20.1's item, not the real game: its id is what ForgeRegistries.ITEMS holds.
package net.minecraft.world.item;

public class Item {
}
