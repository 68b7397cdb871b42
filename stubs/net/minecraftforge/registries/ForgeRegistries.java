// Stand-in for Forge 47's registries, not the real Forge: items and entity types by their ids.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final Registry<Item> ITEMS = new Registry<>();
    public static final Registry<EntityType> ENTITY_TYPES = new Registry<>();
}
