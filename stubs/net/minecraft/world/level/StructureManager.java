// Stand-in for Minecraft 1.20.1's structure manager, not the real game: it answers from the structures
// placed in its level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    /** The start of that structure with a piece at the position; an invalid start when there is none. */
    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        for (StructureStart start : starts) {
            if (start.structure() == structure && start.contains(pos)) return start;
        }
        return StructureStart.INVALID;
    }

    public void place(StructureStart start) {
        starts.add(start);
    }
}
