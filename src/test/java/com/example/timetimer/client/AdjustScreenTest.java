/*
 * Drives the adjust screen that key 85 opens, by clicks and drags at window coordinates, and
 * checks what it leaves in ClientEvents and the position file. Each test starts from the
 * auto-placed box, 136 by 30 at x 285 and y 6, at scale 1 and not flipped.
 */
package com.example.timetimer.client;

import static com.example.timetimer.GameDriver.config;
import static com.example.timetimer.GameDriver.firstStart;
import static com.example.timetimer.GameDriver.load;
import static com.example.timetimer.GameDriver.run;
import static com.example.timetimer.GameDriver.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.timetimer.TimerPositionConfig;

import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The window is 427 x 240; the buttons Reset, Flip, Cancel and Confirm start at x 78, 148, 218 and 288, y 210. */
class AdjustScreenTest {

    @BeforeAll
    static void start() throws Exception {
        firstStart();
    }

    /** The box auto-placed at the top right at scale 1, then U pressed. */
    @BeforeEach
    void open() throws Exception {
        // The fields are static and the tests share one game run in no fixed order, so each starts
        // from the same values; esc closes any screen an earlier test left open.
        ClientEvents.autoPos = true;
        ClientEvents.uiScale = 1.0f;
        ClientEvents.uiFlip = false;
        run("esc", "join adjust", "tick 20", "render");
        run("press 85");
        assertInstanceOf(AdjustScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void aDragMovesTheBoxAndKeepsItOnScreen() throws Exception {
        // The press at 300,10 falls inside the box; moving the pointer by -50,+20 moves the box
        // from 285,6 to 235,26.
        run("click 300 10", "drag 250 30");
        assertEquals(235, ClientEvents.uiX);
        assertEquals(26, ClientEvents.uiY);
        // A drag far off screen clamps the box so it ends at the window's right and bottom edges;
        // after release, a further drag moves nothing.
        run("drag 999 999", "release 999 999", "drag 0 0");
        assertEquals(427 - 136, ClientEvents.uiX);
        assertEquals(240 - 30, ClientEvents.uiY);
    }

    @Test
    void theScaleArrowsStepByATenthFromHalfToDouble() throws Exception {
        // Twenty presses on the lower arrow stop at exactly 0.5, and twenty on the upper at
        // exactly 2.0; the single step to 0.6 is compared with a tolerance since tenths are
        // inexact in float. A press between the arrows is not taken.
        for (int i = 0; i < 20; i++) run("click 160 195");
        assertEquals(0.5f, ClientEvents.uiScale);
        run("click 260 195");
        assertEquals(0.6f, ClientEvents.uiScale, 1e-4);
        assertTrue(run("click 213 195").contains("not taken"));
        for (int i = 0; i < 20; i++) run("click 260 195");
        assertEquals(2.0f, ClientEvents.uiScale);
        assertTrue(ClientEvents.uiX + ClientEvents.getUiSize()[0] <= 427);
    }

    @Test
    void flipSwitchesTheAlignmentAndResetReturnsToAutoPlacement() throws Exception {
        // The drag turns auto placement off, then 150,220 presses Flip.
        run("click 300 10", "drag 200 100", "release 200 100", "click 150 220");
        assertTrue(ClientEvents.uiFlip);
        // After esc every drawn line starts at one x, so the lines are left-aligned.
        assertEquals(1, texts(run("esc", "render")).stream().map(t -> t[0]).distinct().count(), "left-aligned");
        run("press 85", "click 80 220");
        assertTrue(ClientEvents.autoPos);
        run("render");
        ClientEvents.UiPosAndSize box = ClientEvents.getCachedPosAndSize();
        // Reset's auto placement puts the box back with its right edge at 421 and its top at 6.
        assertEquals(421, box.x() + box.w());
        assertEquals(6, box.y());
    }

    @Test
    void cancelRestoresWhatWasThere() throws Exception {
        int x = ClientEvents.uiX;
        int y = ClientEvents.uiY;
        float scale = ClientEvents.uiScale;
        boolean flip = ClientEvents.uiFlip;
        run("click 300 10", "drag 20 20", "release 20 20", "click 150 220", "click 160 195", "click 220 220");
        assertNull(Minecraft.m_91087_().f_91080_);
        assertEquals(x, ClientEvents.uiX);
        assertEquals(y, ClientEvents.uiY);
        assertEquals(scale, ClientEvents.uiScale);
        assertEquals(flip, ClientEvents.uiFlip);
        // Cancel puts back place, scale and flip, but leaves auto placement off though open() had
        // set it on.
        assertFalse(ClientEvents.autoPos);
    }

    @Test
    void confirmWritesThePlaceWhichTheNextLoadReads() throws Exception {
        run("click 300 10", "drag 100 100", "release 100 100", "click 150 220", "click 290 220");
        assertNull(Minecraft.m_91087_().f_91080_);
        int x = ClientEvents.uiX;
        assertTrue(Files.readString(config("timetimer_position.json")).contains("\"x\": " + x));
        // Spoiling the position fields before load() shows the next load reads them from the
        // written file.
        TimerPositionConfig.x = 0;
        TimerPositionConfig.flip = false;
        load();
        assertEquals(x, ClientEvents.uiX);
        assertTrue(ClientEvents.uiFlip);
        assertFalse(ClientEvents.autoPos);
    }
}
