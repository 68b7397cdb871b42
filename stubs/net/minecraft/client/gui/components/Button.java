// Stand-in for Minecraft 1.20.1's button, not the real game: a labelled box that runs onPress.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The game also plays the click sound before pressing; this stub runs onPress with no
        // sound.
        if (!super.m_6375_(mouseX, mouseY, button)) return false;
        onPress.onPress(this);
        return true;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        // The game draws the button texture; this stub records a flat grey fill instead.
        guiGraphics.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF6F6F6F);
        Font font = Minecraft.m_91087_().f_91062_;
        String label = message.getString();
        guiGraphics.m_280056_(font, label, x + (f_93618_ - font.m_92895_(label)) / 2,
                y + (f_93619_ - font.f_92710_) / 2, f_93623_ ? 0xFFFFFFFF : 0xFFA0A0A0, true);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
