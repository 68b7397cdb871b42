/*
 * Owns the timer HUD's shared state (position, auto placement, scale, flip and the last drawn
 * rectangle) and draws the HUD. The client tick refreshes play and world time every 20 ticks,
 * reloads the record and trigger stores, and handles the adjust and clear keys. Render events call
 * drawUi, which sets blend and depth state around renderUi, over the game view when no screen is
 * open and over screens other than AdjustScreen, which draws it itself. renderUi and getUiSize
 * share computeLayout, whose cached lines are rebuilt only when layoutDirty is set or the record
 * count changes.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConfig;
import com.example.timetimer.TimerConstants;
import com.example.timetimer.TimerPositionConfig;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "timetimer", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientEvents {

    // 可调整的 UI 位置（默认在右上角）
    // 从 TimerPositionConfig 加载初始位置，如果小于 0 则自动定位
    public static int uiX = TimerPositionConfig.x;
    public static int uiY = TimerPositionConfig.y;
    /**
     * A negative coordinate means auto placement at the top-right; either one negative is enough.
     */
    public static boolean autoPos = uiX < 0 || uiY < 0;

    // UI 缩放比例（从配置加载）
    public static float uiScale = TimerPositionConfig.scale;

    // UI 方向翻转（true = 左对齐，从配置加载）
    public static boolean uiFlip = TimerPositionConfig.flip;

    // 用于在 AdjustScreen 中保存/恢复的最后一次渲染位置
    private static int lastX = 0;
    private static int lastY = 0;
    /**
     * Last rectangle renderUi drew, in screen pixels and including scale; 100x40 is only the value
     * before the first draw.
     */
    private static int lastW = 100;
    private static int lastH = 40;

    // 统计缓存（每 20 tick 刷新）
    private static int cachedPlayTicks = 0;
    private static int cachedWorldTicks = 0;

    // 渲染缓存，避免每帧分配/格式化
    private record UiLayout(List<String> lines, List<Integer> widths, int maxWidth, List<RecordStore.RecordedEntry> entries) {}

    private static UiLayout cachedLayout;
    private static boolean layoutDirty = true;
    /**
     * -1 can never equal a list size, so the first computeLayout call always rebuilds.
     */
    private static int lastRecordCount = -1;

    // 包含位置和大小信息的记录类
    public record UiPosAndSize(int x, int y, int w, int h) {}

    public static final KeyMapping ADJUST_UI_KEY = new KeyMapping(
            "key.timetimer.adjust",
            InputConstants.Type.KEYSYM,
            85, // U 键
            "key.categories.timetimer"
    );

    public static final KeyMapping CLEAR_RECORDS_KEY = new KeyMapping(
            "key.timetimer.clear",
            InputConstants.Type.KEYSYM,
            -1, // 默认未绑定
            "key.categories.timetimer"
    );

    /**
     * 从配置中重新加载 UI 位置（用于配置重载）
     */
    public static void loadConfig() {
        uiX = TimerPositionConfig.x;
        uiY = TimerPositionConfig.y;
        // The static fields read TimerPositionConfig only once at class load, so this must run
        // after the config values change.
        autoPos = uiX < 0 || uiY < 0;
        uiScale = TimerPositionConfig.scale;
        uiFlip = TimerPositionConfig.flip;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();

        // 每20tick（1秒）刷新一次本地统计缓存和记录文件
        if (mc.f_91074_ != null && mc.f_91074_.f_19797_ % 20 == 0) {
            updateStatsCache(mc);
            RecordStore.loadIfNeeded();
            TriggerStore.loadIfNeeded();
        }

        // 处理调整 UI 按键：弹出自定义 AdjustScreen
        while (ADJUST_UI_KEY.m_90859_()) {
            // 将 uiX/uiY 初始化为当前渲染位置（如果处于自动定位）
            if (autoPos) {
                // If the HUD has never been drawn, lastX and lastY are still 0 and the HUD starts
                // at the top-left corner.
                uiX = lastX;
                uiY = lastY;
                autoPos = false;
            }
            mc.m_91152_(new AdjustScreen());
        }

        // 清除记录按键：一键清空
        while (CLEAR_RECORDS_KEY.m_90859_()) {
            RecordStore.clearRecords();
            // Marks the layout dirty right away; the record-count check in computeLayout would
            // also notice the change.
            layoutDirty = true;
        }

    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // 离开存档或断开连接时清空内存状态
        TriggerStore.reset();
        RecordStore.reset();
        layoutDirty = true; // 重置时也需要更新布局
    }

    private static void updateStatsCache(Minecraft mc) {
        if (mc.f_91074_ == null) return;

        if (mc.m_91091_() && mc.m_91092_() != null) {
            ServerPlayer sp = mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_());
            if (sp != null) {
                int newPlay = sp.m_8951_().m_13017_(Stats.f_12988_, Stats.f_144255_);
                int newWorld = sp.m_8951_().m_13017_(Stats.f_12988_, Stats.f_144256_);
                // Rebuilds the layout only when one of the two stats changed since the last
                // refresh.
                if (newPlay != cachedPlayTicks || newWorld != cachedWorldTicks) {
                    cachedPlayTicks = newPlay;
                    cachedWorldTicks = newWorld;
                    layoutDirty = true;
                }
                return;
            }
        }

        // Used when no server-side player is found; it reads the client player's stat counter and
        // marks the layout dirty every time.
        cachedPlayTicks = mc.f_91074_.m_108630_().m_13017_(Stats.f_12988_, Stats.f_144255_);
        cachedWorldTicks = mc.f_91074_.m_108630_().m_13017_(Stats.f_12988_, Stats.f_144256_);
        layoutDirty = true;
    }

    private static UiLayout computeLayout(Minecraft mc) {
        // 检查记录数量是否变化（通过快速比较大小）
        int currentRecordCount = RecordStore.getEntries().size();
        // The size check catches added or removed records without any explicit dirty flag, but a
        // record changed in place with the same count is not noticed here.
        if (currentRecordCount != lastRecordCount) {
            lastRecordCount = currentRecordCount;
            layoutDirty = true;
        }

        if (!layoutDirty && cachedLayout != null) {
            return cachedLayout;
        }

        Font font = mc.f_91062_;
        // 获取翻译后的显示名称
        String playTimeLabel = Component.m_237115_("timetimer.play_time").getString();
        String worldTimeLabel = Component.m_237115_("timetimer.world_time").getString();

        List<String> lines = new ArrayList<>();
        List<Integer> widths = new ArrayList<>();
        List<RecordStore.RecordedEntry> entries = new ArrayList<>();

        // 添加统计行
        lines.add(playTimeLabel + ": " + formatTicks(cachedPlayTicks));
        lines.add(worldTimeLabel + ": " + formatTicks(cachedWorldTicks));

        // 添加记录的行
        List<RecordStore.RecordedEntry> recordSnapshot = new ArrayList<>(RecordStore.getEntries());
        for (RecordStore.RecordedEntry e : recordSnapshot) {
            lines.add(e.displayName + ": " + formatTicks(e.ticks));
            entries.add(e);
        }

        int maxWidth = 0;
        for (String s : lines) {
            // Widths are measured unscaled; scaling happens later through the pose in renderUi.
            int w = font.m_92895_(s);
            widths.add(w);
            if (w > maxWidth) maxWidth = w;
        }

        cachedLayout = new UiLayout(lines, widths, maxWidth, entries);
        layoutDirty = false;
        return cachedLayout;
    }

    /**
     * 统一的 UI 渲染方法
     * 用于 drawUi 和 AdjustScreen，确保渲染效果一致
     */
    public static void renderUi(GuiGraphics gg, Minecraft mc) {
        if (mc.f_91074_ == null) return;

        Font font = mc.f_91062_;
        UiLayout layout = computeLayout(mc);

        final int padding = TimerConstants.HUD_PAD_X;
        final int lineHeight = font.f_92710_ + TimerConstants.HUD_LINE_SPACING;

        int baseWidth = layout.maxWidth() + padding * 2;
        // Height is one lineHeight per line plus a single padding; width adds padding on both
        // sides of the widest line.
        int baseHeight = lineHeight * layout.lines().size() + padding;

        // The int cast truncates, e.g. a base width of 101 at scale 1.5 gives 151.5, stored as
        // 151.
        int scaledWidth = (int) (baseWidth * uiScale);
        int scaledHeight = (int) (baseHeight * uiScale);

        int x, y;
        final int margin = TimerConstants.SCREEN_MARGIN;

        if (autoPos) {
            // Auto placement puts the scaled box's right edge margin pixels from the screen's
            // right side, margin pixels from the top, and recomputes this each frame.
            x = mc.m_91268_().m_85445_() - scaledWidth - margin;
            y = margin;
        } else {
            x = uiX;
            y = uiY;
        }

        // 缓存渲染位置以供 AdjustScreen 使用
        lastX = x;
        lastY = y;
        lastW = scaledWidth;
        lastH = scaledHeight;

        // The pose is pushed here and popped at the end, so the translate and scale below affect
        // only the HUD.
        gg.m_280168_().m_85836_();
        // 移动到目标位置，再应用缩放
        gg.m_280168_().m_252880_(x, y, 0.0f);
        // Translating before scaling keeps x and y in screen pixels while everything drawn after
        // is in unscaled layout units.
        gg.m_280168_().m_85841_(uiScale, uiScale, 1.0f);

        if (TimerConfig.showBackground) {
            gg.m_280509_(0, 0, baseWidth, baseHeight, 0x99000000);
        }

        int textRight = baseWidth - padding;
        // Text starts half a padding plus one pixel below the top of the box.
        int curY = padding / 2 + 1;
        var lines = layout.lines();
        var widths = layout.widths();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            // 确定颜色：第一行和第二行使用配置的颜色，其他行按记录类型查询
            int color;
            if (i == 0) {
                // 游戏时间
                color = TimerConfig.parseColorToInt(
                        TimerConfig.playTimeColor
                );
            } else if (i == 1) {
                // 世界时间
                color = TimerConfig.parseColorToInt(
                        TimerConfig.worldTimeColor
                );
            } else {
                // 其他事件：从记录条目中获取 typeKey，然后查询颜色
                color = TimerConfig.getColorForTypeKey(layout.entries().get(i - 2).typeKey);
            }

            // 根据 uiFlip 状态决定文本位置
            // uiFlip = false: 右对齐（文本在右边结束）
            // uiFlip = true: 左对齐（文本从左边开始）
            int textX;
            if (uiFlip) {
                // 左对齐：从左边开始
                textX = padding;
            } else {
                // 右对齐：从右边结束，留出文本宽度
                textX = textRight - widths.get(i);
            }
            gg.m_280056_(font, line, textX, curY, color, true);

            curY += lineHeight;
        }
        gg.m_280168_().m_85849_();
    }

    /**
     * 限制 UI 在屏幕范围内
     * 在缩放时调用以防止 UI 超出显示区域
     */
    public static void clampUiToScreen(Minecraft mc) {
        // Skipped in auto mode because that position is worked out from the screen width each
        // frame.
        if (autoPos) return;

        int[] uiSize = getUiSize();
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();

        // 限制 X
        int maxX = screenWidth - uiSize[0];
        // If the HUD is wider than the screen, maxX is negative and the outer Math.max forces 0.
        uiX = Math.max(0, Math.min(maxX, uiX));

        // 限制 Y
        int maxY = screenHeight - uiSize[1];
        uiY = Math.max(0, Math.min(maxY, uiY));
    }

    /**
     * 获取缓存的 UI 位置和大小（用于 AdjustScreen）
     */
    public static UiPosAndSize getCachedPosAndSize() {
        return new UiPosAndSize(lastX, lastY, lastW, lastH);
    }

    /**
     * 获取当前 UI 大小用于命中测试（包含缩放）
     */
    public static int[] getUiSize() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91062_ == null) {
            // Fallback size used before a player or font exists, the same as the starting lastW
            // and lastH.
            return new int[]{100, 40};
        }

        UiLayout layout = computeLayout(mc);
        int padding = TimerConstants.HUD_PAD_X;
        int lineHeight = mc.f_91062_.f_92710_ + TimerConstants.HUD_LINE_SPACING;
        int baseWidth = layout.maxWidth() + padding * 2;
        int baseHeight = lineHeight * layout.lines().size() + padding;

        // Same sizing rule as renderUi, so AdjustScreen's hit tests and clamps match what is
        // drawn.
        return new int[]{
                (int) (baseWidth * uiScale),
                (int) (baseHeight * uiScale)
        };
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // 有界面打开时跳过（由 onScreenRender 处理，避免重复渲染）
        if (Minecraft.m_91087_().f_91080_ != null) {
            return;
        }

        drawUi(event.getGuiGraphics());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // 在打开的界面之上渲染 UI
        Minecraft mc = Minecraft.m_91087_();

        // 如果当前屏幕是 AdjustScreen，跳过（由 AdjustScreen 的渲染方法自行处理）
        if (mc.f_91080_ instanceof AdjustScreen) {
            // AdjustScreen calls renderUi from its own render step, after its background and
            // buttons.
            return;
        }

        // 在其他屏幕上使用 GUI 渲染
        drawUi(event.getGuiGraphics());
    }

    private static void drawUi(GuiGraphics gg) {
        Minecraft mc = Minecraft.m_91087_();

        // 玩家隐藏 HUD 时不渲染
        if (mc.f_91066_.f_92062_) {
            return;
        }

        if (mc.f_91074_ == null) return;

        // 渲染时禁用深度测试并启用混合
        RenderSystem.disableDepthTest();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // The finally block restores the blend and depth test even if renderUi throws.
        try {
            // 调用统一的 renderUi 方法
            renderUi(gg, mc);
        } finally {
            // 恢复默认渲染状态
            RenderSystem.disableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.enableDepthTest();
        }
    }

    private static String formatTicks(long ticks) {
        // Whole seconds from 20 ticks per second, e.g. 73850 ticks gives 3692 s, shown as
        // 01:01:32; hours are not capped, so 100 or more hours show three digits.
        long seconds = ticks / 20L;
        long hrs = seconds / 3600L;
        long mins = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;
        return String.format("%02d:%02d:%02d", hrs, mins, secs);
    }
}
