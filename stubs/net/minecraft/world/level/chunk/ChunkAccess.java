// Stand-in for Minecraft's ChunkAccess: a chunk with the structure starts that begin in it.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    private final Map<Structure, StructureStart> starts;

    protected ChunkAccess(Map<Structure, StructureStart> starts) {
        this.starts = starts;
    }

    public Map<Structure, StructureStart> getAllStarts() {
        return starts;
    }
}
