// Stand-in for Minecraft 1.20.1's registry keys, not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Holds only the structure registry's key, unlike the game's many.
 */
public class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");

    public static final ResourceKey<Registry<Structure>> f_256944_ =
            new ResourceKey<>(ROOT, new ResourceLocation("minecraft", "worldgen/structure"));
}
