// Stand-in for the Curios API, not the real Curios: the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraftforge.items.IItemHandler;

public interface IDynamicStackHandler extends IItemHandler {
}
