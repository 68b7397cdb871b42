/*
 * Records the first time the local player holds each item listed in TimerConfig.pickupList,
 * looking in the inventory and, when the curios mod is loaded, in its slots. Checks run at the end
 * of a client tick, only when the player's f_19797_ is a multiple of 20. Each check resolves the
 * curios reflection handles once, then computes an int fingerprint over the slots and stops if it
 * equals the last one. Only a changed fingerprint leads to the full scans by checkInventory and
 * checkCurios. In those scans checkStack records a listed item, and items one container level
 * inside it, through TriggerStore and RecordStore.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;

import java.lang.reflect.Method;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullConsumer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PickupListener {

    /**
     * Fingerprint from the last check. It starts at Integer.MIN_VALUE so the first computed value
     * is very likely to differ and start a scan.
     */
    private static int lastFingerprint = Integer.MIN_VALUE;
    /**
     * Checks run only when f_19797_ modulo this value is zero, so 20 means one check per twenty
     * steps of that counter.
     */
    private static final int PICKUP_CHECK_INTERVAL_TICKS = 20;

    // Curios reflection cache
    private static Class<?> curiosApiClass = null;
    /**
     * resolveCuriosReflection fills these handles once, and a thrown lookup resets them all to
     * null. curiosFingerprint and checkCurios skip curios when curiosApiClass or
     * getCuriosInventoryMethod is null.
     */
    private static Method getCuriosInventoryMethod = null;
    private static Method lazyIfPresentMethod = null;
    private static Method handlerGetCuriosMethod = null;
    private static Method stacksHandlerGetStacksMethod = null;
    private static Method stacksGetSlotsMethod = null;
    private static Method stacksGetStackInSlotMethod = null;
    /**
     * Set before the lookup starts, so resolution is tried only once while the class is loaded,
     * even when it fails or the mod is absent.
     */
    private static boolean curiosReflectionResolved = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!TimerConfig.pickupEnabled) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91074_.f_19797_ % PICKUP_CHECK_INTERVAL_TICKS != 0) return;

        // Cheap after the first call because of the curiosReflectionResolved flag.
        resolveCuriosReflection();

        int fp = computeFingerprint(mc.f_91074_);
        // An unchanged fingerprint skips both scans. A count change of an unlisted item that holds
        // no items inside leaves the fingerprint unchanged, so such a change alone starts no scan.
        if (fp == lastFingerprint) return;
        lastFingerprint = fp;

        checkInventory(mc.f_91074_);
        checkCurios(mc.f_91074_);
    }

    private static void resolveCuriosReflection() {
        if (curiosReflectionResolved) return;
        curiosReflectionResolved = true;
        // Without the mod loaded, every handle stays null and curios is skipped from then on.
        if (!ModList.get().isLoaded("curios")) return;

        try {
            curiosApiClass = Class.forName("top.theillusivec4.curios.api.CuriosApi");
            getCuriosInventoryMethod = curiosApiClass.getMethod("getCuriosInventory", LivingEntity.class);
            // ifPresent is reached by reflection because the value returned by getCuriosInventory
            // is only known here as Object.
            lazyIfPresentMethod = getLazyOptionalIfPresentMethod();
            if (lazyIfPresentMethod == null) return;

            Class<?> curiosItemHandlerClass = Class.forName("top.theillusivec4.curios.api.type.capability.ICuriosItemHandler");
            handlerGetCuriosMethod = curiosItemHandlerClass.getMethod("getCurios");

            Class<?> curiosStacksHandlerClass = Class.forName("top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler");
            stacksHandlerGetStacksMethod = curiosStacksHandlerClass.getMethod("getStacks");

            Class<?> dynamicStackHandlerClass = Class.forName("top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler");
            stacksGetSlotsMethod = dynamicStackHandlerClass.getMethod("getSlots");
            stacksGetStackInSlotMethod = dynamicStackHandlerClass.getMethod("getStackInSlot", int.class);
        } catch (Exception e) {
            curiosApiClass = null;
            getCuriosInventoryMethod = null;
            lazyIfPresentMethod = null;
            handlerGetCuriosMethod = null;
            stacksHandlerGetStacksMethod = null;
            stacksGetSlotsMethod = null;
            stacksGetStackInSlotMethod = null;
        }
    }

    /**
     * Returns null instead of throwing when LazyOptional.ifPresent(NonNullConsumer) cannot be
     * found.
     */
    private static Method getLazyOptionalIfPresentMethod() {
        try {
            Class<?> lazyOptionalClass = Class.forName("net.minecraftforge.common.util.LazyOptional");
            return lazyOptionalClass.getMethod("ifPresent", NonNullConsumer.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Folds every inventory slot into a 31-based rolling hash that wraps on int overflow. An empty
     * slot multiplies by 31, a listed item adds its id's hash and then its count, and an unlisted
     * item only multiplies; any non-empty stack then mixes in its container contents. Starting
     * from 1, an empty first slot gives 31. A listed first item with id hash h, count 3 and no
     * item handler gives ((31 + h) * 31 + 3) * 31 + 1.
     */
    private static int computeFingerprint(Player player) {
        int hash = 1;

        // Hash main inventory + nested containers
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) {
                hash = hash * 31;
            } else {
                ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
                if (key != null && TimerConfig.pickupList.containsKey(key.toString())) {
                    hash = hash * 31 + key.toString().hashCode();
                    hash = hash * 31 + stack.m_41613_();
                } else {
                    hash = hash * 31;
                }
                hash = hashContainerContents(stack, hash);
            }
        }

        // Hash Curios
        hash = hash * 31 + curiosFingerprint(player);

        return hash;
    }

    /**
     * Mixes one level of an item's inner slots into the hash. Unlike the outer loop, every inner
     * item counts with its id and count, listed or not. A stack without an ITEM_HANDLER capability
     * gives hash * 31 + 1, one more than the hash * 31 of an empty slot.
     */
    private static int hashContainerContents(ItemStack container, int hash) {
        LazyOptional<IItemHandler> optional = container.getCapability(ForgeCapabilities.ITEM_HANDLER);
        if (!optional.isPresent()) {
            return hash * 31 + 1;
        }
        IItemHandler handler = optional.orElse(null);
        if (handler == null) return hash * 31 + 1;

        hash = hash * 31;
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack inner = handler.getStackInSlot(i);
            if (inner.m_41619_()) {
                hash = hash * 31;
            } else {
                ResourceLocation innerKey = ForgeRegistries.ITEMS.getKey(inner.m_41720_());
                if (innerKey != null) {
                    hash = hash * 31 + innerKey.toString().hashCode();
                    hash = hash * 31 + inner.m_41613_();
                } else {
                    hash = hash * 31;
                }
            }
        }
        return hash;
    }

    private static int curiosFingerprint(Player player) {
        if (curiosApiClass == null || getCuriosInventoryMethod == null) return 1;
        try {
            Object lazyOptional = getCuriosInventoryMethod.invoke(null, player);
            if (lazyOptional == null) return 1;

            int[] hashArr = {1};
            // The running hash sits in a one-element array because the lambda cannot assign a
            // local variable. An exception inside the lambda is swallowed and keeps whatever was
            // hashed so far.
            lazyIfPresentMethod.invoke(lazyOptional, (NonNullConsumer<Object>) handler -> {
                try {
                    Object map = handlerGetCuriosMethod.invoke(handler);
                    if (!(map instanceof Map<?, ?>)) return;
                    for (Object stacksHandler : ((Map<?, ?>) map).values()) {
                        Object stacks = stacksHandlerGetStacksMethod.invoke(stacksHandler);
                        int slots = (int) stacksGetSlotsMethod.invoke(stacks);
                        for (int i = 0; i < slots; i++) {
                            Object stackObj = stacksGetStackInSlotMethod.invoke(stacks, i);
                            // Curio slots follow the same scheme as inventory slots, and a slot
                            // value that is not an ItemStack counts like an empty slot.
                            if (stackObj instanceof ItemStack s) {
                                if (!s.m_41619_()) {
                                    ResourceLocation key = ForgeRegistries.ITEMS.getKey(s.m_41720_());
                                    if (key != null && TimerConfig.pickupList.containsKey(key.toString())) {
                                        hashArr[0] = hashArr[0] * 31 + key.toString().hashCode();
                                        hashArr[0] = hashArr[0] * 31 + s.m_41613_();
                                    } else {
                                        hashArr[0] = hashArr[0] * 31;
                                    }
                                    hashArr[0] = hashContainerContents(s, hashArr[0]);
                                } else {
                                    hashArr[0] = hashArr[0] * 31;
                                }
                            } else {
                                hashArr[0] = hashArr[0] * 31;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            return hashArr[0];
        } catch (Exception e) {
            // Any reflective failure gives 1, the same value as having no curios.
            return 1;
        }
    }

    private static void checkInventory(Player player) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.m_6643_(); i++) {
            checkStack(inv.m_8020_(i));
        }
    }

    /**
     * Walks the same curios map as curiosFingerprint but hands each ItemStack to checkStack.
     * Failures anywhere are ignored, so the curios slots then simply go unchecked.
     */
    private static void checkCurios(Player player) {
        if (curiosApiClass == null || getCuriosInventoryMethod == null) return;
        try {
            Object lazyOptional = getCuriosInventoryMethod.invoke(null, player);
            if (lazyOptional == null) return;
            lazyIfPresentMethod.invoke(lazyOptional, (NonNullConsumer<Object>) handler -> {
                try {
                    Object map = handlerGetCuriosMethod.invoke(handler);
                    if (!(map instanceof Map<?, ?>)) return;
                    for (Object stacksHandler : ((Map<?, ?>) map).values()) {
                        Object stacks = stacksHandlerGetStacksMethod.invoke(stacksHandler);
                        int slots = (int) stacksGetSlotsMethod.invoke(stacks);
                        for (int i = 0; i < slots; i++) {
                            Object stackObj = stacksGetStackInSlotMethod.invoke(stacks, i);
                            if (stackObj instanceof ItemStack stack) {
                                checkStack(stack);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Records a stack's item if TimerConfig.pickupList yields a display name, then does the same
     * for items one level inside it through its ITEM_HANDLER capability; deeper nesting is not
     * visited. The isTriggered check lets each "item:<id>" key be recorded once, with play ticks
     * read at that moment.
     */
    private static void checkStack(ItemStack stack) {
        if (stack.m_41619_()) return;

        ResourceLocation key = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (key != null) {
            String displayName = TimerConfig.getDisplayName(TimerConfig.pickupList.get(key.toString()));
            if (displayName != null) {
                String typeKey = "item:" + key;
                if (!TriggerStore.isTriggered(typeKey)) {
                    TriggerStore.markTriggered(typeKey);
                    RecordStore.addRecord(typeKey, displayName, RecordStore.getPlayTicks(Minecraft.m_91087_()));
                }
            }
        }

        stack.getCapability(ForgeCapabilities.ITEM_HANDLER).ifPresent(handler -> {
            for (int i = 0; i < handler.getSlots(); i++) {
                ItemStack inner = handler.getStackInSlot(i);
                if (!inner.m_41619_()) {
                    ResourceLocation innerKey = ForgeRegistries.ITEMS.getKey(inner.m_41720_());
                    if (innerKey != null) {
                        String innerDisplayName = TimerConfig.getDisplayName(TimerConfig.pickupList.get(innerKey.toString()));
                        if (innerDisplayName != null) {
                            String innerTypeKey = "item:" + innerKey;
                            if (!TriggerStore.isTriggered(innerTypeKey)) {
                                TriggerStore.markTriggered(innerTypeKey);
                                RecordStore.addRecord(innerTypeKey, innerDisplayName, RecordStore.getPlayTicks(Minecraft.m_91087_()));
                            }
                        }
                    }
                }
            }
        });
    }
}
