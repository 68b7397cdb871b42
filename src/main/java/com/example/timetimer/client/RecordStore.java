/*
 * Keeps the list of recorded first events, each with a type key, a display name and a tick count,
 * as pretty-printed JSON in the file chosen by getRecordsPath. getEntries and addRecord first call
 * loadIfNeeded. It reloads from disk whenever that path differs from the last one loaded, so
 * switching worlds swaps in that world's list. addRecord writes the whole list back after each new
 * entry.
 */
package com.example.timetimer.client;

import com.example.timetimer.TimerConstants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.fml.loading.FMLPaths;

public class RecordStore {

    public static class RecordedEntry {
        public String typeKey;
        public String displayName;
        public long ticks;
    }

    private static final List<RecordedEntry> entries = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static boolean loaded = false;
    private static Path currentPath = null;

    /**
     * Uses the world's serverconfig folder when mc.m_91091_() is true and m_91092_() is non-null;
     * otherwise uses one shared file in the config directory.
     */
    private static Path getRecordsPath() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91091_() && mc.m_91092_() != null) {
            Path worldDir = mc.m_91092_().m_129843_(LevelResource.f_78182_);
            return worldDir.resolve("serverconfig").resolve("timetimer_records.json");
        }
        return FMLPaths.CONFIGDIR.get().resolve("timetimer_records.json");
    }

    public static List<RecordedEntry> getEntries() {
        loadIfNeeded();
        // Returns the live list, not a copy, so later adds and clears show through it.
        return entries;
    }

    public synchronized static void addRecord(String typeKey, String displayName, long ticks) {
        loadIfNeeded();
        // A type key already present is dropped here, on top of the TriggerStore check done by the
        // callers.
        for (RecordedEntry e : entries) {
            if (e.typeKey.equals(typeKey)) return;
        }
        // At TimerConstants.MAX_RECORDS the earliest-added entry, at index 0, is removed first, so
        // the list stays at that size.
        if (entries.size() >= TimerConstants.MAX_RECORDS) {
            entries.remove(0);
        }
        RecordedEntry entry = new RecordedEntry();
        entry.typeKey = typeKey;
        entry.displayName = displayName;
        entry.ticks = ticks;
        entries.add(entry);
        save();
    }

    public synchronized static void clearRecords() {
        entries.clear();
        try {
            Files.deleteIfExists(getRecordsPath());
        } catch (IOException ignored) {
        }
    }

    public static void loadIfNeeded() {
        Path path = getRecordsPath();
        // Returns early only when already loaded for the same path; reset() or a new path forces a
        // fresh read.
        if (loaded && path.equals(currentPath)) return;
        loaded = true;
        currentPath = path;
        entries.clear();
        // A missing or malformed file is ignored and leaves the list empty.
        try {
            byte[] bytes = Files.readAllBytes(path);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // Drops a leading byte order mark before parsing.
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            RecordedEntry[] arr = GSON.fromJson(text, RecordedEntry[].class);
            if (arr != null) {
                for (RecordedEntry e : arr) {
                    if (e != null && e.typeKey != null && e.displayName != null) {
                        // Entries missing a type key or display name are skipped, and only the
                        // first MAX_RECORDS valid ones are kept.
                        if (entries.size() >= TimerConstants.MAX_RECORDS) break;
                        entries.add(e);
                    }
                }
            }
        } catch (IOException | JsonSyntaxException ignored) {
        }
    }

    public synchronized static void reset() {
        loaded = false;
        currentPath = null;
        entries.clear();
    }

    /**
     * Failures to create the folder or write the file are ignored, so the in-memory list can be
     * ahead of the file.
     */
    private static void save() {
        Path path = getRecordsPath();
        try {
            Files.createDirectories(path.getParent());
        } catch (IOException ignored) {
        }
        try {
            Files.write(path, GSON.toJson(entries).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns 0 without a local player. When m_91091_() is true and m_91092_() is non-null, it
     * reads the statistic from the ServerPlayer found by the local player's UUID; otherwise it
     * reads the local player's m_108630_() counter.
     */
    public static int getPlayTicks(Minecraft mc) {
        if (mc.f_91074_ == null) return 0;
        if (mc.m_91091_() && mc.m_91092_() != null) {
            ServerPlayer sp =
                    mc.m_91092_().m_6846_().m_11259_(mc.f_91074_.m_20148_());
            if (sp != null) {
                return sp.m_8951_().m_13017_(Stats.f_12988_, Stats.f_144255_);
            }
        }
        return mc.f_91074_.m_108630_().m_13017_(Stats.f_12988_, Stats.f_144255_);
    }
}
