/*
 * Holds the mod's display settings and per-category ID lists as static fields, which load fills
 * from a JSON file in the Forge config directory, writing a commented default file when reading
 * fails. Callers read names and colors through getDisplayName, getCustomColor and
 * getColorForTypeKey. The last of these resolves a prefixed key to a list entry's own color or its
 * category default, then turns that into an ARGB int. Both color caches rely on load clearing them
 * whenever it replaces settings.
 */
package com.example.timetimer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.loading.FMLPaths;

public class TimerConfig {

    /**
     * Lenient mode lets Gson skip the // comments that writeDefaultConfigWithComments puts in the
     * file; a strict parser would reject that file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().setLenient().create();
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("timetimer.json");

    /**
     * Parsed ARGB ints keyed by the exact hex string given, so "#FF0000" and "FF0000" are separate
     * entries, and failures are stored too, as -1.
     */
    private static final Map<String, Integer> COLOR_CACHE = new HashMap<>();
    /**
     * Resolved colors keyed by the full prefixed type key; they must be cleared whenever the lists
     * or default colors change, as load does.
     */
    private static final Map<String, Integer> TYPE_COLOR_CACHE = new HashMap<>();

    public static boolean showBackground = true;
    public static String playTimeColor = "FFFFFF";
    public static String worldTimeColor = "FFFFFF";

    public static String killDefaultColor = "00FFFF";
    public static String pickupDefaultColor = "00FFFF";
    public static String dimensionDefaultColor = "00FFFF";
    public static String advancementDefaultColor = "00FFFF";
    public static String structureDefaultColor = "00FFFF";

    public static boolean killEnabled = true;
    /**
     * Each list maps an ID to "Name" or "Name:RRGGBB"; load may replace the map objects, so a
     * reference held before load can point at an old map.
     */
    public static Map<String, String> killList;
    public static boolean pickupEnabled = true;
    public static Map<String, String> pickupList;
    public static boolean dimensionEnabled = true;
    public static Map<String, String> dimensionList;
    public static boolean advancementEnabled = true;
    public static Map<String, String> advancementList;
    public static boolean structureEnabled = true;
    public static Map<String, String> structureList;

    static {
        // Seeded with the same single entries as Data and the default file, so each list is
        // non-null before load runs or when it fails; LinkedHashMap keeps entry order.
        killList = new LinkedHashMap<>();
        killList.put("minecraft:zombie", "Zombie");
        pickupList = new LinkedHashMap<>();
        pickupList.put("minecraft:diamond", "Diamond");
        dimensionList = new LinkedHashMap<>();
        dimensionList.put("minecraft:the_nether", "The Nether");
        advancementList = new LinkedHashMap<>();
        advancementList.put("minecraft:nether/obtain_crying_obsidian", "Who is Cutting Onions?");
        structureList = new LinkedHashMap<>();
        structureList.put("minecraft:ancient_city", "Ancient City");
    }

    /**
     * Reads the whole file as UTF-8 and lets Gson fill a Data instance; any IOException, such as a
     * missing file, writes the default file and keeps the current values, while invalid JSON is
     * only reported on standard error.
     */
    public static void load() {
        try {
            byte[] bytes = Files.readAllBytes(CONFIG_PATH);
            String text = new String(bytes, StandardCharsets.UTF_8);
            // Strip a leading UTF-8 byte order mark
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            // Keys absent from the JSON keep the values Data's initializers and constructor set,
            // so a file holding only "killEnabled": false still yields the sample lists and
            // default colors.
            Data data = GSON.fromJson(text, Data.class);
            if (data != null) {
                showBackground = data.showBackground;

                killEnabled = data.killEnabled;
                // A list present in the file replaces the whole map rather than merging with the
                // samples; only an explicit null keeps the previous map.
                if (data.killList != null) {
                    killList = data.killList;
                }
                pickupEnabled = data.pickupEnabled;
                if (data.pickupList != null) {
                    pickupList = data.pickupList;
                }
                dimensionEnabled = data.dimensionEnabled;
                if (data.dimensionList != null) {
                    dimensionList = data.dimensionList;
                }
                advancementEnabled = data.advancementEnabled;
                if (data.advancementList != null) {
                    advancementList = data.advancementList;
                }
                structureEnabled = data.structureEnabled;
                if (data.structureList != null) {
                    structureList = data.structureList;
                }

                // An explicit JSON null falls back to the built-in hex value, so after a load no
                // color field is null.
                playTimeColor = data.playTimeColor != null ? data.playTimeColor : "FFFFFF";
                worldTimeColor = data.worldTimeColor != null ? data.worldTimeColor : "FFFFFF";

                killDefaultColor = data.killDefaultColor != null ? data.killDefaultColor : "00FFFF";
                pickupDefaultColor = data.pickupDefaultColor != null ? data.pickupDefaultColor : "00FFFF";
                dimensionDefaultColor = data.dimensionDefaultColor != null ? data.dimensionDefaultColor : "00FFFF";
                advancementDefaultColor = data.advancementDefaultColor != null ? data.advancementDefaultColor : "00FFFF";
                structureDefaultColor = data.structureDefaultColor != null ? data.structureDefaultColor : "00FFFF";

                // Cleared only after every field is replaced, so the next lookup recomputes from
                // the new lists and colors; a null parse result skips this along with all the
                // assignments.
                COLOR_CACHE.clear();
                TYPE_COLOR_CACHE.clear();
            }
        } catch (IOException e) {
            writeDefaultConfigWithComments();
        } catch (JsonSyntaxException e) {
            System.err.println("timetimer: " + CONFIG_PATH + " is not valid JSON, the settings stay as they were: "
                    + e.getMessage());
        }
    }

    public static void save() {
    }

    // Values may be "Name" or "Name:RRGGBB"; returns the name part
    public static String getDisplayName(String value) {
        if (value == null) {
            return null;
        }
        // Example: "Zombie:FF0000" gives "Zombie", while "Ratio 1:2" stays whole because the text
        // after the last colon is not six hex digits; idx > 0 also keeps a value that starts with
        // its colon.
        int idx = value.lastIndexOf(':');
        if (idx > 0 && idx < value.length() - 1) {
            String color = value.substring(idx + 1);
            if (color.matches("(?i)[0-9a-f]{6}")) {
                return value.substring(0, idx);
            }
        }
        return value;
    }

    // Returns the RRGGBB suffix of a "Name:RRGGBB" value, or the given default
    public static String getCustomColor(String value, String defaultColor) {
        if (value == null) {
            return defaultColor;
        }
        int idx = value.lastIndexOf(':');
        // Uses the same split rule as getDisplayName, so the two agree on whether a suffix is a
        // color; "A:b:00ff00" yields "00ff00" with its case kept.
        if (idx > 0 && idx < value.length() - 1) {
            String color = value.substring(idx + 1);
            if (color.matches("(?i)[0-9a-f]{6}")) {
                return color;
            }
        }
        return defaultColor;
    }

    /**
     * Memoizes computeColorForTypeKey per key with no size limit, so each distinct key stays
     * stored until the next successful load.
     */
    public static int getColorForTypeKey(String typeKey) {
        Integer cached = TYPE_COLOR_CACHE.get(typeKey);
        if (cached != null) {
            return cached;
        }
        int color = computeColorForTypeKey(typeKey);
        TYPE_COLOR_CACHE.put(typeKey, color);
        return color;
    }

    /**
     * Picks the list and category default by prefix, strips the prefix and looks up the rest.
     * Example: "entity:minecraft:zombie" finds "Zombie" in killList, which has no suffix, so
     * killDefaultColor "00FFFF" gives 0xFF00FFFF. A prefixed key with no list entry also gets its
     * category default, and a key with none of the five prefixes stays "FFFFFF", giving
     * 0xFFFFFFFF.
     */
    private static int computeColorForTypeKey(String typeKey) {
        String defaultColor = "FFFFFF";
        String categoryColor = null;
        Map<String, String> listMap = null;
        String keyPart = null;

        if (typeKey.startsWith("entity:")) {
            listMap = killList;
            keyPart = typeKey.substring("entity:".length());
            categoryColor = killDefaultColor;
        } else if (typeKey.startsWith("item:")) {
            listMap = pickupList;
            keyPart = typeKey.substring("item:".length());
            categoryColor = pickupDefaultColor;
        } else if (typeKey.startsWith("dimension:")) {
            listMap = dimensionList;
            keyPart = typeKey.substring("dimension:".length());
            categoryColor = dimensionDefaultColor;
        } else if (typeKey.startsWith("advancement:")) {
            listMap = advancementList;
            keyPart = typeKey.substring("advancement:".length());
            categoryColor = advancementDefaultColor;
        } else if (typeKey.startsWith("structure:")) {
            listMap = structureList;
            keyPart = typeKey.substring("structure:".length());
            categoryColor = structureDefaultColor;
        }

        if (listMap != null && keyPart != null) {
            String rawValue = listMap.get(keyPart);
            // The null check covers a public category default set to null; white is used then.
            defaultColor = getCustomColor(rawValue, categoryColor != null ? categoryColor : defaultColor);
        }

        return parseColorToInt(defaultColor);
    }

    /**
     * Strips an optional '#' and ORs in full alpha, so "00FFFF" becomes 0xFF00FFFF. Unparseable
     * text, including eight digits starting at 8 or above, which overflow parseInt, gives -1. That
     * value has the same bits as the result for "FFFFFF". A null argument also returns -1, but
     * that result is not cached.
     */
    public static int parseColorToInt(String colorHex) {
        if (colorHex == null) {
            return -1;
        }
        Integer cached = COLOR_CACHE.get(colorHex);
        if (cached != null) {
            return cached;
        }
        int color;
        String hex = colorHex.startsWith("#") ? colorHex.substring(1) : colorHex;
        try {
            color = 0xFF000000 | Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            color = -1;
        }
        COLOR_CACHE.put(colorHex, color);
        return color;
    }

    /**
     * Writes a sample whose values match the static defaults and Data, prefixed with the byte
     * order mark that load strips; it changes no field, and a failed write is ignored.
     */
    private static void writeDefaultConfigWithComments() {
        String content =
"{\n" +
"  // ===== Background Box =====\n" +
"  // true  = show semi-transparent dark background (default)\n" +
"  // false = text only, no background\n" +
"  \"showBackground\": true,\n" +
"\n" +
"  // ===== Time Colors =====\n" +
"  // Colors are 6-digit RGB hex, no '#'. Example: \"FF0000\" for red.\n" +
"  \"playTimeColor\": \"FFFFFF\",\n" +
"  \"worldTimeColor\": \"FFFFFF\",\n" +
"\n" +
"  // ===== Default colors for each category =====\n" +
"  // Used when an entry doesn't specify its own color.\n" +
"  // This example sets all category defaults to cyan.\n" +
"  \"killDefaultColor\": \"00FFFF\",\n" +
"  \"pickupDefaultColor\": \"00FFFF\",\n" +
"  \"dimensionDefaultColor\": \"00FFFF\",\n" +
"  \"advancementDefaultColor\": \"00FFFF\",\n" +
"  \"structureDefaultColor\": \"00FFFF\",\n" +
"\n" +
"  // ===== Kill Recording =====\n" +
"  // killEnabled: true = record kills, false = disable\n" +
"  // killList: map of entity ID -> display name or \"Name:RRGGBB\"\n" +
"  //   Example: \"minecraft:zombie\" : \"Zombie\"            (uses default cyan)\n" +
"  //   Example: \"minecraft:zombie\" : \"Zombie:FF0000\"     (red)\n" +
"  \"killEnabled\": true,\n" +
"  \"killList\": {\n" +
"    \"minecraft:zombie\": \"Zombie\"\n" +
"  },\n" +
"\n" +
"  // ===== Pickup Recording =====\n" +
"  \"pickupEnabled\": true,\n" +
"  \"pickupList\": {\n" +
"    \"minecraft:diamond\": \"Diamond\"\n" +
"  },\n" +
"\n" +
"  // ===== Dimension Change Recording =====\n" +
"  \"dimensionEnabled\": true,\n" +
"  \"dimensionList\": {\n" +
"    \"minecraft:the_nether\": \"The Nether\"\n" +
"  },\n" +
"\n" +
"  // ===== Advancement Recording =====\n" +
"  \"advancementEnabled\": true,\n" +
"  \"advancementList\": {\n" +
"    \"minecraft:nether/obtain_crying_obsidian\": \"Who is Cutting Onions?\"\n" +
"  },\n" +
"\n" +
"  // ===== Structure Recording =====\n" +
"  \"structureEnabled\": true,\n" +
"  \"structureList\": {\n" +
"    \"minecraft:ancient_city\": \"Ancient City\"\n" +
"  }\n" +
"}\n";
        try {
            // Files.write does not create missing parent directories, so they are made first.
            Files.createDirectories(CONFIG_PATH.getParent());
            String withBom = "\uFEFF" + content;
            Files.write(CONFIG_PATH, withBom.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /**
     * Gson target for load; its field names must match the JSON keys exactly.
     */
    private static class Data {
        boolean showBackground = true;
        String playTimeColor = "FFFFFF";
        String worldTimeColor = "FFFFFF";

        String killDefaultColor = "00FFFF";
        String pickupDefaultColor = "00FFFF";
        String dimensionDefaultColor = "00FFFF";
        String advancementDefaultColor = "00FFFF";
        String structureDefaultColor = "00FFFF";

        boolean killEnabled = true;
        Map<String, String> killList = new LinkedHashMap<>();

        boolean pickupEnabled = true;
        Map<String, String> pickupList = new LinkedHashMap<>();

        boolean dimensionEnabled = true;
        Map<String, String> dimensionList = new LinkedHashMap<>();

        boolean advancementEnabled = true;
        Map<String, String> advancementList = new LinkedHashMap<>();

        boolean structureEnabled = true;
        Map<String, String> structureList = new LinkedHashMap<>();

        private Data() {
            killList.put("minecraft:zombie", "Zombie");
            pickupList.put("minecraft:diamond", "Diamond");
            dimensionList.put("minecraft:the_nether", "The Nether");
            advancementList.put("minecraft:nether/obtain_crying_obsidian", "Who is Cutting Onions?");
            structureList.put("minecraft:ancient_city", "Ancient City");
        }
    }
}
