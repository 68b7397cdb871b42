// Stand-in for Minecraft 1.20.1's structure, not the real game: its id is what the structure registry holds.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
