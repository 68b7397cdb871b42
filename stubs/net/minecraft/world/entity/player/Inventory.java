// Stand-in for Minecraft 1.20.1's player inventory, not the real game: 36 main, 4 armour and 1 offhand slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];

    public Inventory() {
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    /** Puts the stack into the first free main slot; false when there is none. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }
}
