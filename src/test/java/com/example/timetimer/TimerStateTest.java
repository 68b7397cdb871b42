/*
 * Checks the TimerState stopwatch directly, without the game driver: running, pausing and resuming
 * by toggle, reset, and the text it formats.
 */
package com.example.timetimer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

class TimerStateTest {

    @Test
    void startPauseResumeAndReset() throws Exception {
        TimerState.reset();
        TimerState.start();
        assertTrue(TimerState.isRunning());
        // Sleeps only give lower bounds, so the counts are checked with >= rather than equality.
        Thread.sleep(30);
        TimerState.toggle();
        assertFalse(TimerState.isRunning());
        long paused = TimerState.getTotalMillis();
        assertTrue(paused >= 30, "counted " + paused);
        Thread.sleep(30);
        assertEquals(paused, TimerState.getTotalMillis(), "a paused stopwatch stands still");
        TimerState.toggle();
        Thread.sleep(30);
        assertTrue(TimerState.getTotalMillis() >= paused + 30, "resuming adds to what was counted");
        TimerState.reset();
        assertFalse(TimerState.isRunning());
        assertEquals("00:00:00.000", TimerState.getFormattedTime());
    }

    @Test
    void formatsHoursMinutesSecondsAndMillisWithoutWrappingHours() throws Exception {
        TimerState.reset();
        // The field is set by reflection to format a given total without waiting; 3_723_456 ms is
        // 1 h, 2 min, 3 s and 456 ms.
        Field millis = TimerState.class.getDeclaredField("accumulatedMillis");
        millis.setAccessible(true);
        millis.setLong(null, 3_723_456L);
        assertEquals("01:02:03.456", TimerState.getFormattedTime());
        // One hundred hours print as 100, so the hour field is neither wrapped at 24 nor cut to
        // two digits.
        millis.setLong(null, 100L * 3_600_000L);
        assertEquals("100:00:00.000", TimerState.getFormattedTime());
        TimerState.reset();
    }
}
