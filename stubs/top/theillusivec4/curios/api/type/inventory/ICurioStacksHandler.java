// Stand-in for the Curios API, not the real Curios: one named slot type of an inventory.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
