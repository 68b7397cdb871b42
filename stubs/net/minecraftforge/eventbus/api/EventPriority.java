// Stand-in for Forge 47's event priority, not the real event bus: listeners run from HIGHEST to LOWEST.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
