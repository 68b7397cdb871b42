// Stand-in for Minecraft 1.20.1's item stack, not the real game. A container item's stack carries the
// item handler of its contents, which Forge serves as its ITEM_HANDLER capability.
package net.minecraft.world.item;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final IItemHandler contents;

    public ItemStack(Item item, int count) {
        this(item, count, null);
    }

    public ItemStack(Item item, int count, IItemHandler contents) {
        this.item = item;
        this.count = count;
        this.contents = contents;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (capability == ForgeCapabilities.ITEM_HANDLER && contents != null) {
            return LazyOptional.of((T) contents);
        }
        return LazyOptional.empty();
    }
}
