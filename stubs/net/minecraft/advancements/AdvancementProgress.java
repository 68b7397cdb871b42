// Stand-in for Minecraft 1.20.1's advancement progress, not the real game.
package net.minecraft.advancements;

public class AdvancementProgress {
    private boolean done;

    public boolean m_8193_() {
        return done;
    }

    public void complete() {
        done = true;
    }
}
