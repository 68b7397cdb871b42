// Stand-in for Minecraft 1.20.1's client, not the real game: the state the stand-in game sets and the mod reads.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;

public class Minecraft {
    private static Minecraft instance;

    /** The player, null when not in a world. */
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    public final Options f_91066_ = new Options();
    /** The open screen, or null. */
    public Screen f_91080_;
    /** The single-player world's server, null in multiplayer or outside a world. */
    public IntegratedServer singleplayerServer;
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, window.m_85445_(), window.m_85446_());
        }
    }

    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public Window m_91268_() {
        return window;
    }
}
