// Stand-in for Minecraft 1.20.1's Blaze3D, not the real one: a stack of 2D translate-and-scale poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** The current pose as {translateX, translateY, scaleX, scaleY}. */
    private float[] pose = {0, 0, 1, 1};
    private final Deque<float[]> saved = new ArrayDeque<>();

    public void m_85836_() {
        saved.push(pose.clone());
    }

    public void m_85849_() {
        pose = saved.pop();
    }

    public void m_252880_(float x, float y, float z) {
        pose[0] += pose[2] * x;
        pose[1] += pose[3] * y;
    }

    public void m_85841_(float x, float y, float z) {
        pose[2] *= x;
        pose[3] *= y;
    }

    /** A point in the current pose, in screen coordinates. */
    public int screenX(float x) {
        return Math.round(pose[0] + pose[2] * x);
    }

    public int screenY(float y) {
        return Math.round(pose[1] + pose[3] * y);
    }
}
