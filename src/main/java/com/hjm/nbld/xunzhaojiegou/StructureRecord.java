/*
 * Fixed record of a structure's bounding box and its y-0 centre.
 */
package com.hjm.nbld.xunzhaojiegou;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureRecord {

    public final BoundingBox box;

    public final BlockPos center;

    public StructureRecord(BoundingBox box) {
        this.box = box;
        // Addition binds tighter than shift, so each axis is (min+max)>>1, floored: minX 0, maxX 5
        // gives 2.
        this.center = new BlockPos(
                box.minX() + box.maxX() >> 1,
                0,
                box.minZ() + box.maxZ() >> 1
        );
    }
}
