/*
 * Checks how load() reads timetimer.json into the static TimerConfig fields, and the helpers that
 * split a "name:colour" value and parse colours. A first start writes a commented default file
 * that reads back to the defaults, and a file of one's own replaces them. Keys that are missing or
 * null keep what the fields held, and a file that does not parse changes nothing.
 */
package com.example.timetimer;

import static com.example.timetimer.GameDriver.config;
import static com.example.timetimer.GameDriver.firstStart;
import static com.example.timetimer.GameDriver.load;
import static com.example.timetimer.GameDriver.run;
import static com.example.timetimer.GameDriver.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TimerConfigTest {

    @BeforeAll
    static void start() throws Exception {
        firstStart();
    }

    @Test
    void firstStartWritesTheCommentedDefaultsWhichReadBackTheSame() throws Exception {
        firstStart();
        String text = Files.readString(config("timetimer.json"));
        // The written file begins with a byte-order mark before the object and carries comment
        // lines such as the section heading below.
        assertTrue(text.startsWith("\uFEFF{"));
        assertTrue(text.contains("  // ===== Kill Recording =====\n"));
        // Spoiling three fields first shows that load() sets them from the file rather than
        // leaving them as they were.
        TimerConfig.killEnabled = false;
        TimerConfig.pickupList = Map.of();
        TimerConfig.structureDefaultColor = "123456";
        load();
        assertTrue(TimerConfig.killEnabled && TimerConfig.showBackground);
        assertEquals(Map.of("minecraft:diamond", "Diamond"), TimerConfig.pickupList);
        assertEquals(Map.of("minecraft:nether/obtain_crying_obsidian", "Who is Cutting Onions?"), TimerConfig.advancementList);
        assertEquals("00FFFF", TimerConfig.structureDefaultColor);
    }

    @Test
    void aFileOfOnesOwnIsWhatTheModUses() throws Exception {
        firstStart();
        Files.writeString(config("timetimer.json"), """
                { "showBackground": false, "playTimeColor": "FF0000", "killDefaultColor": "0000FF",
                  "killList": { "minecraft:skeleton": "Bony", "minecraft:creeper": "Boom:00FF00" },
                  "pickupEnabled": false }""");
        load();
        // The diamond is not recorded because pickups are off, and no zombie line is drawn because
        // this killList replaces the default one.
        String frame = run("join own", "give minecraft:diamond", "tick 20", "render", "kill minecraft:skeleton",
                "kill minecraft:creeper", "kill minecraft:zombie", "render");
        assertFalse(frame.contains("fill"), "no background");
        // Six-digit colours gain full alpha: playTimeColor FF0000 draws #FFFF0000, Bony takes
        // killDefaultColor 0000FF and Boom its own 00FF00, while world time keeps the default
        // white.
        assertEquals(List.of("#FFFF0000 Play Time: 00:00:01", "#FFFFFFFF World Time: 00:00:01",
                "#FF0000FF Bony: 00:00:01", "#FF00FF00 Boom: 00:00:01"),
                texts(frame).stream().map(t -> t[2] + " " + t[3]).toList());
    }

    @Test
    void aPartialFileKeepsTheDefaultsAndAMalformedOneChangesNothing() throws Exception {
        firstStart();
        // A value set here, not a default, shows that the explicit null leaves the field
        // untouched.
        TimerConfig.dimensionList = Map.of("minecraft:the_end", "The End");
        Files.writeString(config("timetimer.json"), "{ \"killEnabled\": false, \"dimensionList\": null, \"playTimeColor\": null }");
        load();
        assertFalse(TimerConfig.killEnabled);
        assertEquals(Map.of("minecraft:zombie", "Zombie"), TimerConfig.killList);
        assertEquals(Map.of("minecraft:the_end", "The End"), TimerConfig.dimensionList, "an explicit null keeps the list");
        assertEquals("FFFFFF", TimerConfig.playTimeColor);
        Files.writeString(config("timetimer.json"), "{ \"killEnabled\": true, \"killList\": [ }");
        load();
        // The unparsable file would turn kills on; killEnabled staying false shows the earlier
        // values survive.
        assertFalse(TimerConfig.killEnabled);
    }

    @Test
    void nameColourValuesAndColourParsing() {
        assertEquals("Zombie", TimerConfig.getDisplayName("Zombie:ff0000"));
        assertEquals("ff0000", TimerConfig.getCustomColor("Zombie:ff0000", "00FFFF"));
        // The colour is split off at the last colon only, so a name may hold colons; a suffix that
        // is not six hex digits, or a name left empty, keeps the whole value as the name and the
        // default colour.
        assertEquals("a:b", TimerConfig.getDisplayName("a:b:00FF00"));
        assertEquals("Name:GGGGGG", TimerConfig.getDisplayName("Name:GGGGGG"));
        assertEquals("00FFFF", TimerConfig.getCustomColor("Name:GGGGGG", "00FFFF"));
        assertEquals(":FF0000", TimerConfig.getDisplayName(":FF0000"));
        assertEquals("00FFFF", TimerConfig.getCustomColor(":FF0000", "00FFFF"));
        assertEquals(0xFF00FF00, TimerConfig.parseColorToInt("#00FF00"));
        // Colour names and eight-digit values are refused with -1, as is a block type key.
        assertEquals(-1, TimerConfig.parseColorToInt("red"));
        assertEquals(-1, TimerConfig.parseColorToInt("FFFFFFFF"));
        assertEquals(-1, TimerConfig.getColorForTypeKey("block:minecraft:stone"));
    }
}
