// Stand-in for Minecraft 1.20.1's screen, not the real game: a titled screen holding widgets.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    private final Component title;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component m_96636_() {
        return title;
    }

    /** What Minecraft.m_91152_ does on opening the screen. */
    public void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft;
        f_96543_ = width;
        f_96544_ = height;
        widgets.clear();
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Handed to the widgets in order until one takes it. */
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : widgets) {
            if (widget.m_6375_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    /**
     * Always false in this stub, unlike Minecraft, where a drag goes on to the focused widget
     * while it is dragging.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    /**
     * Always false here, unlike Minecraft, which ends the drag and passes the release to the
     * widget under the mouse.
     */
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            widget.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    public boolean m_7043_() {
        return true;
    }
}
