// Stand-in for Minecraft 1.20.1's stats counter, not the real game: stat values that the game raises.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsCounter {
    private final Map<List<Object>, Integer> values = new HashMap<>();

    public <T> int m_13017_(StatType<T> type, T key) {
        return values.getOrDefault(List.of(type, key), 0);
    }

    public <T> void setValue(StatType<T> type, T key, int value) {
        values.put(List.of(type, key), value);
    }
}
