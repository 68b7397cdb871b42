/*
 * Checks where records and triggered keys are kept and how they load: per world under the save's
 * serverconfig folder in single-player, in the config folder when connected, at most seven,
 * emptied by the clear key once bound, and read from malformed files as far as they are valid.
 */
package com.example.timetimer.client;

import static com.example.timetimer.GameDriver.config;
import static com.example.timetimer.GameDriver.firstStart;
import static com.example.timetimer.GameDriver.load;
import static com.example.timetimer.GameDriver.records;
import static com.example.timetimer.GameDriver.run;
import static com.example.timetimer.GameDriver.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PersistenceTest {
    private static final List<String> ZOMBIE_AT_19 = List.of("entity:minecraft:zombie Zombie 19");

    @BeforeEach
    void start() throws Exception {
        firstStart();
        load();
    }

    @Test
    void recordsAreKeptPerWorldAndInTheConfigFolderInMultiplayer() throws Exception {
        // The zombie killed after 19 ticks in world a is not shown in world b.
        run("join a", "tick 19", "kill minecraft:zombie", "join b");
        assertEquals(List.of(), records());
        // Rejoining a reads its record back, and the second kill adds nothing since zombie is
        // already triggered.
        run("join a", "kill minecraft:zombie");
        assertEquals(ZOMBIE_AT_19, records(), "read back on joining again, and not recorded twice");
        run("leave");
        assertTrue(Files.exists(world("a", "timetimer_triggered.json")), "leaving keeps the files");
        // With only the records file gone, rejoining shows no records and a new zombie kill is not
        // recorded, as the triggered file still holds it.
        Files.delete(world("a", "timetimer_records.json"));
        run("join a", "kill minecraft:zombie");
        assertEquals(List.of(), records(), "leaving clears memory; the kill stays triggered");
        // Connected to a server, a diamond in a curios ring slot is recorded at tick 20 and saved
        // in the config folder's records file.
        run("connect", "curio ring minecraft:diamond", "tick 20");
        assertEquals(List.of("item:minecraft:diamond Diamond 20"), records());
        assertTrue(Files.readString(config("timetimer_records.json")).contains("\"item:minecraft:diamond\""));
    }

    @Test
    void atMostSevenAreKeptTheOldestDropped() throws Exception {
        StringBuilder kills = new StringBuilder();
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            // Eight kill types e1 to e8 replace the default list; killed in that order, e1 is
            // dropped so seven remain, each at 0 ticks since none were ticked.
            kills.append(i == 1 ? "" : ",").append("\"minecraft:e").append(i).append("\": \"E").append(i).append('"');
            if (i > 1) expected.add("entity:minecraft:e" + i + " E" + i + " 0");
        }
        Files.writeString(config("timetimer.json"), "{ \"killList\": {" + kills + "} }");
        load();
        run("join many");
        for (int i = 1; i <= 8; i++) run("kill minecraft:e" + i);
        run("leave", "join many");
        assertEquals(expected, records());
    }

    @Test
    void theClearKeyOnceBoundEmptiesTheRecords() throws Exception {
        // Before the binding, pressing 67 clears nothing.
        run("join clear", "tick 19", "kill minecraft:zombie", "press 67");
        assertEquals(ZOMBIE_AT_19, records());
        run("bind key.timetimer.clear 67", "press 67");
        assertEquals(List.of(), records());
        // Clearing also deletes the world's records file.
        assertFalse(Files.exists(world("clear", "timetimer_records.json")));
    }

    @Test
    void malformedRecordsAndTriggeredFilesLoadWhatIsValid() throws Exception {
        Files.createDirectories(world("bad", ""));
        StringBuilder valid = new StringBuilder();
        for (int i = 1; i <= 8; i++) valid.append(",{\"typeKey\":\"k").append(i).append("\",\"displayName\":\"N\",\"ticks\":").append(i).append('}');
        // The records file has a byte-order mark, an entry missing its fields, a null and eight
        // valid entries; only the first seven valid ones load.
        Files.writeString(world("bad", "timetimer_records.json"), "\uFEFF[{\"typeKey\":\"entity:minecraft:zombie\"},null" + valid + "]");
        // The nether key still counts as triggered despite the empty string and null beside it, so
        // entering the nether records nothing.
        Files.writeString(world("bad", "timetimer_triggered.json"), "[\"dimension:minecraft:the_nether\",\"\",null]");
        run("join bad", "dimension minecraft:the_nether");
        List<String> firstSeven = new ArrayList<>();
        for (int i = 1; i <= 7; i++) firstSeven.add("k" + i + " N " + i);
        assertEquals(firstSeven, records());
        Files.createDirectories(world("junk", ""));
        // Files that are not JSON, or hold an object where a list is read, load as empty and
        // recording goes on.
        Files.writeString(world("junk", "timetimer_records.json"), "not json [");
        Files.writeString(world("junk", "timetimer_triggered.json"), "{}");
        run("join junk", "tick 19", "kill minecraft:zombie");
        assertEquals(ZOMBIE_AT_19, records());
    }
}
