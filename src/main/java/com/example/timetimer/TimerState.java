/*
 * Stopwatch kept in static fields: accumulatedMillis sums the finished run intervals and
 * lastStartNanos marks the start of the current one. Times come from System.nanoTime, so
 * wall-clock changes do not shift them.
 */
package com.example.timetimer;

public class TimerState {
    private static boolean running = false;
    private static long accumulatedMillis = 0L;
    private static long lastStartNanos = 0L;

    public static void toggle() {
        if (running) pause();
        else start();
    }

    public static void start() {
        if (running) return;
        running = true;
        lastStartNanos = System.nanoTime();
    }

    public static void pause() {
        if (!running) return;
        // Each pause truncates to whole milliseconds, so a 1.9 ms run adds 1 and the remainder is
        // lost.
        accumulatedMillis += (System.nanoTime() - lastStartNanos) / 1_000_000L;
        running = false;
    }

    public static void reset() {
        running = false;
        accumulatedMillis = 0L;
        lastStartNanos = 0L;
    }

    public static boolean isRunning() {
        return running;
    }

    public static long getTotalMillis() {
        if (running) {
            return accumulatedMillis + (System.nanoTime() - lastStartNanos) / 1_000_000L;
        } else {
            return accumulatedMillis;
        }
    }

    /**
     * Example: 3,723,456 ms gives 01:02:03.456; hours do not wrap at 24 and grow past two digits.
     */
    public static String getFormattedTime() {
        long total = getTotalMillis();
        long millis = total % 1000L;
        long totalSec = total / 1000L;
        long sec = totalSec % 60L;
        long totalMin = totalSec / 60L;
        long min = totalMin % 60L;
        long hour = totalMin / 60L;
        return String.format("%02d:%02d:%02d.%03d", hour, min, sec, millis);
    }
}
