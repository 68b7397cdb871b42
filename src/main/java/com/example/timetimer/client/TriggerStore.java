/*
 * Holds the set of type keys, such as "item:<id>" or "structure:<id>", whose first event has
 * already been handled, so the listeners record each one once. It picks the world folder or the
 * config directory the same way RecordStore does, using its own timetimer_triggered.json. It
 * reloads whenever that path changes and rewrites the whole set after each markTriggered.
 */
package com.example.timetimer.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;

public class TriggerStore {
    /**
     * A LinkedHashSet keeps keys in the order they were first marked, which is the order written
     * to the file.
     */
    private static final Set<String> triggered = new LinkedHashSet<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static boolean loaded = false;
    private static Path currentPath = null;

    private static Path getTriggerPath() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91091_() && mc.m_91092_() != null) {
            Path worldDir = mc.m_91092_().m_129843_(LevelResource.f_78182_);
            return worldDir.resolve("serverconfig").resolve("timetimer_triggered.json");
        }
        return FMLPaths.CONFIGDIR.get().resolve("timetimer_triggered.json");
    }

    public static boolean isTriggered(String typeKey) {
        loadIfNeeded();
        return triggered.contains(typeKey);
    }

    public static void markTriggered(String typeKey) {
        loadIfNeeded();
        // Adding a key that is already present changes nothing but still rewrites the file.
        triggered.add(typeKey);
        save();
    }

    public static void loadIfNeeded() {
        Path path = getTriggerPath();
        // The same path returns early; a new world path or reset() makes it clear the set and read
        // again.
        if (loaded && path.equals(currentPath)) return;
        loaded = true;
        currentPath = path;
        // Cleared before reading, so a missing or malformed file leaves no keys from the previous
        // path.
        triggered.clear();
        try {
            byte[] bytes = Files.readAllBytes(path);
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            String[] arr = GSON.fromJson(text, String[].class);
            if (arr != null) {
                for (String s : arr) {
                    // Null and empty strings in the file are dropped.
                    if (s != null && !s.isEmpty()) {
                        triggered.add(s);
                    }
                }
            }
        } catch (IOException | JsonSyntaxException ignored) {
        }
    }

    /**
     * Forgets the loaded state, so the next access reads the file again.
     */
    public static void reset() {
        loaded = false;
        currentPath = null;
        triggered.clear();
    }

    private static void save() {
        Path path = getTriggerPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
        }
        try {
            Files.write(path, GSON.toJson(triggered).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }
}
