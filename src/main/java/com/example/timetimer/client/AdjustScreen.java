/*
 * Lets the player move, rescale and flip the timer HUD by writing straight into ClientEvents'
 * shared static fields, so the HUD drawn by ClientEvents.renderUi on this screen shows each change
 * at once. The constructor snapshots those fields so Cancel can put them back, and Confirm copies
 * them into TimerPositionConfig and saves. A press inside the HUD's current rectangle starts a
 * drag that keeps the grab offset; later drag events move the HUD, clamped to the screen, and
 * release ends the drag. A nested widget steps the scale within the configured bounds and
 * re-clamps the position after each change.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConstants;
import com.example.timetimer.TimerPositionConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * 自定义调整界面：拖拽 UI 到任意位置，并提供按钮：
 *  - Reset：恢复默认位置（右上角）
 *  - Flip：切换 UI 左右方向
 *  - Cancel：恢复到进入调整界面时的原始位置并退出
 *  - Confirm：保存并退出
 */
public class AdjustScreen extends Screen {

    /**
     * Only true between a press that hit the HUD and the next release; while true, drag events
     * move the HUD instead of reaching the widgets.
     */
    private boolean dragging = false;
    /**
     * Cursor position relative to the HUD's top-left corner at the moment of the press, so the HUD
     * keeps its grip point rather than jumping its corner to the cursor.
     */
    private int offsetX;
    private int offsetY;

    // 进入调整界面时的原始状态，用于在 Cancel 时恢复
    private final int originalX;
    private final int originalY;
    private final boolean originalAutoPos;
    private final float originalScale;
    private final boolean originalFlip;

    public AdjustScreen() {
        super(Component.m_237113_("Adjust UI"));
        // The snapshot is taken when the screen object is built. The adjust key handler in
        // ClientEvents turns auto placement into fixed coordinates before building this screen, so
        // from that path originalAutoPos is false.
        this.originalX = ClientEvents.uiX;
        this.originalY = ClientEvents.uiY;
        this.originalAutoPos = ClientEvents.autoPos;
        this.originalScale = ClientEvents.uiScale;
        this.originalFlip = ClientEvents.uiFlip;
    }

    @Override
    protected void m_7856_() {
        // 底部居中按钮：Reset (左), Flip, Cancel, Confirm
        int btnW = 60;
        int btnH = 20;
        int gap = 10;
        // Worked layout: totalW = 4 * 60 + 3 * 10 = 270, so on a 427-wide screen startX = (427 -
        // 270) / 2 = 78 and the four buttons start at x = 78, 148, 218 and 288. The row sits 10 px
        // above the bottom edge.
        int bottomY = this.f_96544_ - btnH - 10;
        int totalW = btnW * 4 + gap * 3;
        int startX = (this.f_96543_ - totalW) / 2;

        // 重置位置按钮
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("timetimer.reset"), b -> {
                            // Negative coordinates are the same marker ClientEvents' static
                            // initializer and loadConfig use for auto placement at the top-right
                            // corner. Nothing is written to the config until Confirm.
                            ClientEvents.autoPos = true;
                            ClientEvents.uiX = -1;
                            ClientEvents.uiY = -1;
                        })
                        .m_252987_(startX, bottomY, btnW, btnH)
                        .m_253136_()
        );

        // 方向翻转按钮
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("timetimer.flip"), b -> {
                            // Only switches the text alignment inside the box; the box position
                            // and size stay the same.
                            ClientEvents.uiFlip = !ClientEvents.uiFlip;
                        })
                        .m_252987_(startX + btnW + gap, bottomY, btnW, btnH)
                        .m_253136_()
        );

        // Cancel 按钮：恢复原始位置/缩放/方向并直接退出
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("timetimer.cancel"), b -> {
                            // Restores all five snapshot fields, so scale and flip changes made
                            // here are undone too; the config file is not touched.
                            ClientEvents.uiX = this.originalX;
                            ClientEvents.uiY = this.originalY;
                            ClientEvents.autoPos = this.originalAutoPos;
                            ClientEvents.uiScale = this.originalScale;
                            ClientEvents.uiFlip = this.originalFlip;
                            this.f_96541_.m_91152_(null);
                        })
                        .m_252987_(startX + (btnW + gap) * 2, bottomY, btnW, btnH)
                        .m_253136_()
        );

        // Confirm 按钮：保存当前位置并退出
        this.m_142416_(
                Button.m_253074_(Component.m_237115_("timetimer.confirm"), b -> {
                            // 保存位置和缩放到配置文件
                            TimerPositionConfig.x = ClientEvents.uiX;
                            // autoPos itself is not stored; after Reset, uiX and uiY are -1, and
                            // loadConfig reads those negatives back as auto placement.
                            TimerPositionConfig.y = ClientEvents.uiY;
                            TimerPositionConfig.scale = ClientEvents.uiScale;
                            TimerPositionConfig.flip = ClientEvents.uiFlip;
                            TimerPositionConfig.save();
                            this.f_96541_.m_91152_(null);
                        })
                        .m_252987_(startX + (btnW + gap) * 3, bottomY, btnW, btnH)
                        .m_253136_()
        );

        // 缩放按钮（在中间上方的独立按钮）
        int scaleBtnW = 120;
        int scaleBtnH = 20;
        // Centered horizontally, 120 px wide, in its own row 5 px above the main button row.
        int scaleX = (this.f_96543_ - scaleBtnW) / 2;
        int scaleY = bottomY - scaleBtnH - 5; // 稍微在其他按钮上方

        this.m_142416_(new ScaleButton(scaleX, scaleY, scaleBtnW, scaleBtnH));
    }

    /**
     * 缩放按钮：显示 "X.Xx" 带有左右箭头，点击箭头调整缩放比例
     * 结构：[←箭头] 缩放文本 [→箭头]
     */
    private static class ScaleButton extends AbstractWidget {
        /**
         * NaN never compares equal to any float, so the first render always builds scaleText.
         */
        private float cachedScale = Float.NaN;
        private String scaleText = "";
        private static final int ARROW_WIDTH = 35;  // 箭头区域宽度

        public ScaleButton(int x, int y, int width, int height) {
            super(x, y, width, height, Component.m_237113_("Scale"));
        }

        @Override
        public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // 缓存刷新
            if (cachedScale != ClientEvents.uiScale) {
                cachedScale = ClientEvents.uiScale;
                // Reformats only when the shared scale differs from the cached value, e.g. 1.5f
                // gives "1.5x".
                scaleText = String.format("%.1fx", cachedScale);
            }

            // 背景（半透明）
            guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + this.f_93618_, m_252907_() + this.f_93619_, 0xA0000000);

            // 检测鼠标位置以高亮显示悬停区域
            boolean hoveringLeft = isInLeftArrow(mouseX, mouseY);
            boolean hoveringRight = isInRightArrow(mouseX, mouseY);

            // 绘制左箭头的悬停背景
            if (hoveringLeft) {
                // Highlights exactly the zone that isInLeftArrow reports, so the highlight and the
                // click zone match.
                guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + ARROW_WIDTH, m_252907_() + this.f_93619_, 0x66FFFFFF);
            }

            // 绘制右箭头的悬停背景
            if (hoveringRight) {
                guiGraphics.m_280509_(m_252754_() + this.f_93618_ - ARROW_WIDTH, m_252907_(), m_252754_() + this.f_93618_, m_252907_() + this.f_93619_, 0x66FFFFFF);
            }

            // 绘制分隔线（视觉上分开三个区域）
            guiGraphics.m_280509_(m_252754_() + ARROW_WIDTH, m_252907_(), m_252754_() + ARROW_WIDTH + 1, m_252907_() + this.f_93619_, 0xFFFFFFFF);
            guiGraphics.m_280509_(m_252754_() + this.f_93618_ - ARROW_WIDTH - 1, m_252907_(), m_252754_() + this.f_93618_ - ARROW_WIDTH, m_252907_() + this.f_93619_, 0xFFFFFFFF);

            // 绘制箭头和文本
            Font font = Minecraft.m_91087_().f_91062_;
            // Vertical centering: with a 20-px widget and a 9-px font height the text starts 5 px
            // below the top.
            int textY = m_252907_() + (this.f_93619_ - font.f_92710_) / 2;

            // 左箭头（居中对齐）
            String leftArrow = "<-";
            int leftArrowWidth = font.m_92895_(leftArrow);
            int leftArrowX = m_252754_() + (ARROW_WIDTH - leftArrowWidth) / 2;
            guiGraphics.m_280056_(font, leftArrow, leftArrowX, textY, 0xFFFFFF, true);

            // 中间文本（居中对齐）
            int textWidth = font.m_92895_(scaleText);
            // Centered in the middle zone, which is width - 2 * ARROW_WIDTH = 120 - 70 = 50 px
            // wide for this widget.
            int textX = m_252754_() + ARROW_WIDTH + (this.f_93618_ - ARROW_WIDTH * 2 - textWidth) / 2;
            guiGraphics.m_280056_(font, scaleText, textX, textY, 0xFFFFFF, true);

            // 右箭头（居中对齐）
            String rightArrow = "->";
            int rightArrowWidth = font.m_92895_(rightArrow);
            // Starts at the right zone's left edge (x + width - 35) and centers the arrow text in
            // those 35 px.
            int rightArrowX = m_252754_() + this.f_93618_ - ARROW_WIDTH + (ARROW_WIDTH - rightArrowWidth) / 2;
            guiGraphics.m_280056_(font, rightArrow, rightArrowX, textY, 0xFFFFFF, true);
        }

        /**
         * 检测鼠标是否在左侧箭头区域
         */
        private boolean isInLeftArrow(double mouseX, double mouseY) {
            // Half-open ranges: the left zone covers [x, x + 35) and the right zone [x + width -
            // 35, x + width). A press in the middle label zone matches neither, so it falls
            // through and returns false.
            return mouseX >= m_252754_() && mouseX < m_252754_() + ARROW_WIDTH
                    && mouseY >= m_252907_() && mouseY < m_252907_() + this.f_93619_;
        }

        /**
         * 检测鼠标是否在右侧箭头区域
         */
        private boolean isInRightArrow(double mouseX, double mouseY) {
            return mouseX >= m_252754_() + this.f_93618_ - ARROW_WIDTH && mouseX < m_252754_() + this.f_93618_
                    && mouseY >= m_252907_() && mouseY < m_252907_() + this.f_93619_;
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Both checks must pass and only button 0 is handled; anything else returns false.
            if (this.f_93623_ && this.m_5953_(mouseX, mouseY)) {
                if (button == 0) { // 左键点击
                    // 判断点击了哪个区域
                    if (isInLeftArrow(mouseX, mouseY)) {
                        // 减少缩放
                        float newScale = Mth.m_14036_(ClientEvents.uiScale - TimerConstants.SCALE_STEP, TimerConstants.MIN_SCALE, TimerConstants.MAX_SCALE);
                        // Position is updated and re-clamped only when the clamped value really
                        // changed; a larger scale makes the box bigger and could push it off
                        // screen.
                        if (newScale != ClientEvents.uiScale) {
                            ClientEvents.uiScale = newScale;
                            ClientEvents.clampUiToScreen(Minecraft.m_91087_());
                        }
                        // Returns true even when the scale is already at a limit, so the press is
                        // consumed rather than reaching the screen's drag logic.
                        return true;
                    } else if (isInRightArrow(mouseX, mouseY)) {
                        // 增加缩放
                        float newScale = Mth.m_14036_(ClientEvents.uiScale + TimerConstants.SCALE_STEP, TimerConstants.MIN_SCALE, TimerConstants.MAX_SCALE);
                        if (newScale != ClientEvents.uiScale) {
                            ClientEvents.uiScale = newScale;
                            ClientEvents.clampUiToScreen(Minecraft.m_91087_());
                        }
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
            // Narration is delegated unchanged to the base widget using its "Scale" message.
            this.m_168802_(narrationElementOutput);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Hit test uses the scaled HUD size; in auto mode the position comes from the last frame
        // renderUi drew, since uiX/uiY may be -1 then.
        int[] size = ClientEvents.getUiSize();
        double x = ClientEvents.uiX;
        double y = ClientEvents.uiY;
        if (ClientEvents.autoPos) {
            // 使用渲染端记录的位置
            ClientEvents.UiPosAndSize pos = ClientEvents.getCachedPosAndSize();
            x = pos.x();
            y = pos.y();
        }

        // Bounds here are inclusive on both edges, unlike the half-open ranges used by
        // ScaleButton.
        if (mouseX >= x && mouseX <= x + size[0] && mouseY >= y && mouseY <= y + size[1]) {
            // Converts auto placement into fixed coordinates right at the press so the drag
            // arithmetic starts from where the HUD is visible.
            if (ClientEvents.autoPos) {
                ClientEvents.uiX = (int) x;
                ClientEvents.uiY = (int) y;
                ClientEvents.autoPos = false;
            }
            dragging = true;
            // Worked example: HUD at (300, 10) and press at (320, 15) gives offset (20, 5);
            // dragging to (200, 100) later places the HUD at (180, 95).
            offsetX = (int) (mouseX - x);
            offsetY = (int) (mouseY - y);
            return true;
        }

        // Checked after the HUD test, so where the HUD overlaps a button the HUD drag wins.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging) {
            // 获取 UI 大小用于边界检查
            int[] size = ClientEvents.getUiSize();
            int newX = (int) (mouseX - offsetX);
            int newY = (int) (mouseY - offsetY);

            // 限制在屏幕范围内
            newX = Math.max(0, Math.min(this.f_96543_ - size[0], newX));
            newY = Math.max(0, Math.min(this.f_96544_ - size[1], newY));

            ClientEvents.uiX = newX;
            ClientEvents.uiY = newY;
            ClientEvents.autoPos = false;
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Clears the drag on any release, whatever button it reports.
        dragging = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // 渲染半透明背景
        guiGraphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, 0xA0000000, 0xA0000000);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // 在半透明背景上渲染 UI
        ClientEvents.renderUi(guiGraphics, this.f_96541_);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
