// Stand-in for Minecraft's StructureStart: a structure's box and start chunk; one without a box is not valid.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(new ChunkPos(0, 0), null);
    private final ChunkPos chunkPos;
    private final BoundingBox box;

    public StructureStart(ChunkPos chunkPos, BoundingBox box) {
        this.chunkPos = chunkPos;
        this.box = box;
    }

    public boolean isValid() {
        return box != null;
    }

    public ChunkPos getChunkPos() {
        return chunkPos;
    }

    public BoundingBox getBoundingBox() {
        return box;
    }
}
