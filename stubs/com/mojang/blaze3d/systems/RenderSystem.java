// Stand-in for Minecraft 1.20.1's Blaze3D, not the real one: render state only, there is no renderer.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean depthTest = true;
    public static boolean blend = false;

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
    }
}
