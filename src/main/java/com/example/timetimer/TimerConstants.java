/*
 * Holds int and float constants shared across the mod; the private constructor blocks instances,
 * so these values are only read as static fields.
 */
package com.example.timetimer;

public final class TimerConstants {
    public static final int SCREEN_MARGIN = 6;
    public static final int HUD_PAD_X = 8;
    public static final int HUD_LINE_SPACING = 2;

    public static final float MIN_SCALE = 0.5f;
    public static final float MAX_SCALE = 2.0f;
    public static final float SCALE_STEP = 0.1f;

    public static final int MAX_RECORDS = 7;
    public static final int CHECK_INTERVAL_TICKS = 100;
    public static final int PICKUP_CHECK_INTERVAL_TICKS = 100;
    public static final int STRUCTURE_MOVE_THRESHOLD = 16;

    private TimerConstants() {}
}
