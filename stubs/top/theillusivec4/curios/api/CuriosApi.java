// Stand-in for the Curios API, not the real Curios: each living entity's curio slots, by slot name.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public class CuriosApi {
    private static final Map<LivingEntity, Map<String, ICurioStacksHandler>> INVENTORIES = new WeakHashMap<>();

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        Map<String, ICurioStacksHandler> curios = curios(entity);
        ICuriosItemHandler handler = () -> curios;
        return LazyOptional.of(handler);
    }

    /** The entity's slots by name, which the stand-in game fills. */
    public static synchronized Map<String, ICurioStacksHandler> curios(LivingEntity entity) {
        return INVENTORIES.computeIfAbsent(entity, e -> new LinkedHashMap<>());
    }
}
