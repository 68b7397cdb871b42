/*
 * Checks which events become records, driving the game with the default config. Each event in its
 * category's list is recorded once, with its display name and the play-time ticks, not the world
 * ticks, of that moment; events not listed, repeated, turned off or already seen in the inventory
 * add nothing.
 */
package com.example.timetimer.client;

import static com.example.timetimer.GameDriver.config;
import static com.example.timetimer.GameDriver.firstStart;
import static com.example.timetimer.GameDriver.load;
import static com.example.timetimer.GameDriver.records;
import static com.example.timetimer.GameDriver.run;
import static com.example.timetimer.GameDriver.world;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecordsTest {

    /** A fresh game folder, whose default config the second load reads back. */
    @BeforeEach
    void start() throws Exception {
        firstStart();
        load();
    }

    @Test
    void eachListedEventIsRecordedOnceWithItsNameAndThePlayTicksOfThatMoment() throws Exception {
        // Play ticks count from 1000: the kill and the nether come at 1019, the diamond is taken
        // at the next tick, 1020, the ancient city at 1040 and the advancement at 1100. The end,
        // the second zombie, the skeleton, the stick, the village and mine_stone add nothing.
        run("join all", "stat play 1000", "stat world 50000", "tick 9", "dimension minecraft:the_end", "tick 10",
                "kill minecraft:zombie", "kill minecraft:zombie", "kill minecraft:skeleton", "dimension minecraft:the_nether",
                "give minecraft:diamond", "give minecraft:stick", "tick",
                "structure minecraft:ancient_city", "structure minecraft:village", "tick 20",
                "advancement minecraft:nether/obtain_crying_obsidian", "advancement minecraft:story/mine_stone", "tick 60");
        assertEquals(List.of("entity:minecraft:zombie Zombie 1019", "dimension:minecraft:the_nether The Nether 1019",
                "item:minecraft:diamond Diamond 1020", "structure:minecraft:ancient_city Ancient City 1040",
                "advancement:minecraft:nether/obtain_crying_obsidian Who is Cutting Onions? 1100"), records());
        // World other starts empty, and the advancement completed in world all is not recorded
        // here.
        run("join other", "tick 100");
        assertEquals(List.of(), records(), "an advancement done in another world");
    }

    @Test
    void aMultiplayerClientRecordsTheKillsAndDimensionsItSeesItself() throws Exception {
        // Here the dimension is stamped 6, after the tick that follows it, while the kill is
        // stamped at once.
        run("connect", "tick 5", "kill minecraft:zombie", "dimension minecraft:the_nether", "tick");
        assertEquals(List.of("entity:minecraft:zombie Zombie 5", "dimension:minecraft:the_nether The Nether 6"), records());
    }

    @Test
    void pickupsInsideAContainerAndInACuriosSlotAreRecorded() throws Exception {
        // A diamond inside a shulker box counts as picked up.
        run("join box", "give minecraft:diamond in minecraft:shulker_box", "tick 20");
        assertEquals(List.of("item:minecraft:diamond Diamond 20"), records());
        // Only the diamond in the curio slot is listed, and world curio starts without the box
        // world's record.
        run("join curio", "curio ring minecraft:stick", "curio ring minecraft:diamond", "tick 20");
        assertEquals(List.of("item:minecraft:diamond Diamond 20"), records());
    }

    @Test
    void aCategoryTurnedOffRecordsNothing() throws Exception {
        Files.writeString(config("timetimer.json"), "{ \"killEnabled\": false, \"pickupEnabled\": false,"
                + " \"dimensionEnabled\": false, \"advancementEnabled\": false, \"structureEnabled\": false }");
        load();
        run("join off", "kill minecraft:zombie", "dimension minecraft:the_nether", "give minecraft:diamond",
                "curio ring minecraft:diamond", "structure minecraft:ancient_city",
                "advancement minecraft:nether/obtain_crying_obsidian", "tick 100");
        assertEquals(List.of(), records());
    }

    @Test
    void anInventoryWhoseListedItemsAreUnchangedIsNotScannedAgain() throws Exception {
        run("join scan", "give minecraft:diamond 2", "tick 20");
        Files.delete(world("scan", "timetimer_records.json"));
        Files.delete(world("scan", "timetimer_triggered.json"));
        TriggerStore.reset();
        RecordStore.reset();
        // With both stores reset and the files deleted, the unchanged diamonds are not scanned
        // again, so nothing is recorded; a third diamond changes the count and is recorded at 60
        // ticks.
        run("tick 20");
        assertEquals(List.of(), records());
        run("give minecraft:diamond", "tick 20");
        assertEquals(List.of("item:minecraft:diamond Diamond 60"), records());
    }
}
