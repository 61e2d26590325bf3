// Stand-in for Minecraft's LevelChunk: a loaded chunk.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class LevelChunk extends ChunkAccess {
    /**
     * Holds only structure starts, unlike Minecraft's chunk with blocks.
     */
    public LevelChunk(Map<Structure, StructureStart> starts) {
        super(starts);
    }
}
