// Stand-in for Forge 47's capabilities, not the real Forge.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.IItemHandler;

public class ForgeCapabilities {
    /** The contents of a container item. */
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>();
}
