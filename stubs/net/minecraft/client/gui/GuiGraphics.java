// Stand-in for Minecraft 1.20.1's GUI drawing, not the real game: it records each fill and text in
// screen coordinates, after the pose, so that the stand-in game can print them.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + box(x1, y1, x2, y2) + " " + argb(color));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        drawn.add("gradient " + box(x1, y1, x2, y2) + " " + argb(colorFrom) + " " + argb(colorTo));
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // As the game's font does, a colour with next to no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        drawn.add("text " + pose.screenX(x) + "," + pose.screenY(y) + " " + argb(color) + " " + text);
        return x + font.m_92895_(text);
    }

    private String box(int x1, int y1, int x2, int y2) {
        return pose.screenX(x1) + "," + pose.screenY(y1) + " " + pose.screenX(x2) + "," + pose.screenY(y2);
    }

    private static String argb(int color) {
        return String.format("#%08X", color);
    }
}
