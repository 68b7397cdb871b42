// Stand-in for Minecraft 1.20.1's structure start, not the real game: a structure over a box of blocks.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;

public record StructureStart(Structure structure, BlockPos min, BlockPos max) {
    public static final StructureStart INVALID = new StructureStart(null, null, null);

    public boolean m_73603_() {
        return structure != null;
    }

    public boolean contains(BlockPos pos) {
        return pos.x() >= min.x() && pos.x() <= max.x() && pos.y() >= min.y() && pos.y() <= max.y()
                && pos.z() >= min.z() && pos.z() <= max.z();
    }
}
