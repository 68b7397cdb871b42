/*
 * Checks the time box in a drawn frame: its dark background, its two white lines of play and world
 * time counted from their own statistics, their right alignment, and that F1 hides it while an
 * open screen does not.
 */
package com.example.timetimer;

import static com.example.timetimer.GameDriver.firstStart;
import static com.example.timetimer.GameDriver.run;
import static com.example.timetimer.GameDriver.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HudTest {

    @BeforeAll
    static void start() throws Exception {
        firstStart();
    }

    @Test
    void drawsPlayAndWorldTimeFromTheirOwnStatsRightAlignedAtTheTopRight() throws Exception {
        // 72000 play ticks plus the 20 ticked make 72020, at 20 a second 3601 s, so 01:00:01; the
        // 36020 world ticks give 00:30:01 the same way.
        String frame = run("join hud", "stat play 72000", "stat world 36000", "tick 20", "render");
        assertEquals("fill 285,6 421,36 #99000000", frame.lines().findFirst().orElseThrow());
        List<String[]> texts = texts(frame);
        assertEquals(List.of("Play Time: 01:00:01", "World Time: 00:30:01"), texts.stream().map(t -> t[3]).toList());
        for (String[] t : texts) {
            assertEquals("#FFFFFFFF", t[2]);
            // The font here is 6 pixels a character, so each line ends 8 pixels inside the fill's
            // right edge of 421.
            assertEquals(421 - 8, Integer.parseInt(t[0]) + 6 * t[3].length(), "right-aligned: " + t[3]);
        }
        assertEquals("11", texts.get(0)[1]);
        frame = run("connect", "stat play 40", "stat world 1200", "tick 20", "render");
        assertEquals(List.of("Play Time: 00:00:03", "World Time: 00:01:01"), texts(frame).stream().map(t -> t[3]).toList());
    }

    @Test
    void hiddenByF1AndStillDrawnOverAnotherScreen() throws Exception {
        run("join hidden", "tick 20");
        assertEquals("nothing drawn", run("f1", "render"));
        assertEquals(2, texts(run("f1", "menu", "render")).size());
        run("esc");
    }
}
