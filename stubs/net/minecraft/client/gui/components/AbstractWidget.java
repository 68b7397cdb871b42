// Stand-in for Minecraft 1.20.1's widget, not the real game: a box that can be drawn and pressed.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int f_93618_;
    protected int f_93619_;
    public boolean f_93623_ = true;
    protected final Component message;
    private final int x;
    private final int y;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public abstract void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    /** A left press on an active widget is taken. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return button == 0 && m_5953_(mouseX, mouseY);
    }

    /**
     * The game's version also requires the widget to be visible; this stub has no visibility and
     * checks only active and the bounds.
     */
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    protected abstract void m_168797_(NarrationElementOutput output);

    protected void m_168802_(NarrationElementOutput output) {
    }
}
