/*
 * Persists the HUD x, y, scale and flip values as JSON in the Forge config directory. load copies
 * the file's values into the static fields, and save writes the current fields back. Both methods
 * ignore I/O errors, and load also ignores malformed JSON, leaving the fields unchanged.
 */
package com.example.timetimer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public class TimerPositionConfig {

    /**
     * Not lenient, unlike TimerConfig, so a file containing comments fails to parse and load keeps
     * the current values.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path POS_PATH = FMLPaths.CONFIGDIR.get().resolve("timetimer_position.json");

    public static int x = -1;
    public static int y = -1;
    public static float scale = 1.0f;
    public static boolean flip = false;

    public static void load() {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(POS_PATH.toFile()), StandardCharsets.UTF_8))) {
            Data data = GSON.fromJson(reader, Data.class);
            if (data != null) {
                x = data.x;
                y = data.y;
                scale = data.scale;
                flip = data.flip;
            }
        } catch (IOException | JsonSyntaxException ignored) {
        }
    }

    public static void save() {
        try (OutputStreamWriter writer = new OutputStreamWriter(
                new FileOutputStream(POS_PATH.toFile()), StandardCharsets.UTF_8)) {
            Data data = new Data();
            data.x = x;
            data.y = y;
            data.scale = scale;
            data.flip = flip;
            GSON.toJson(data, writer);
        } catch (IOException ignored) {
        }
    }

    /**
     * Gson uses the implicit constructor, so an absent x or y reads as 0, not the -1 the static
     * fields start with.
     */
    private static class Data {
        int x;
        int y;
        float scale = 1.0f;
        boolean flip = false;
    }
}
