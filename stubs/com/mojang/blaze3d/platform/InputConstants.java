// Stand-in for Minecraft 1.20.1's Blaze3D, not the real one: the input types a key mapping names.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }
}
