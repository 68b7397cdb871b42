// Stand-in for Minecraft 1.20.1's entity type, not the real game: its id is what ForgeRegistries.ENTITY_TYPES holds.
package net.minecraft.world.entity;

public class EntityType {
}
