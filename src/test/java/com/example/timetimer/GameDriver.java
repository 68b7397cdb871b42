package com.example.timetimer;

import com.example.timetimer.client.RecordStore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import standin.StandInGame;

/**
 * Loads the mod through the stand-in game's own loading step, with its game folder under target/, and
 * drives it with the game's commands. Each test class runs in a JVM of its own, as one game run.
 */
public final class GameDriver {
    public static final Path DIR = Path.of("target", "test-game");
    private static StandInGame game;

    private GameDriver() {}

    /** A first start: an empty game folder, then the mod loaded. */
    public static void firstStart() throws Exception {
        if (Files.exists(DIR)) {
            try (Stream<Path> files = Files.walk(DIR)) {
                for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
            }
        }
        load();
    }

    public static void load() throws Exception {
        game = StandInGame.load(DIR);
    }

    /** Runs the commands in turn and gives what the last one printed. */
    public static String run(String... commands) throws IOException {
        String out = "";
        for (String command : commands) out = game.command(command);
        return out;
    }

    public static Path config(String name) {
        return DIR.resolve("config").resolve(name);
    }

    public static Path world(String name, String file) {
        return DIR.resolve("saves").resolve(name).resolve("serverconfig").resolve(file);
    }

    /** The records as "typeKey name ticks". */
    public static List<String> records() {
        return RecordStore.getEntries().stream().map(e -> e.typeKey + " " + e.displayName + " " + e.ticks).toList();
    }

    /** The texts of one frame as {x, y, colour, text}. */
    public static List<String[]> texts(String frame) {
        return frame.lines().filter(l -> l.startsWith("text ")).map(l -> {
            String[] p = l.split(" ", 4);
            String[] xy = p[1].split(",");
            return new String[]{xy[0], xy[1], p[2], p[3]};
        }).toList();
    }
}
