/*
 * Mutable holder pairing a structure resource id with a block position, read and written only
 * through its getters and setters.
 */
package com.hjm.nbld.xunzhaojiegou;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class StructureNode {
    private ResourceLocation structureId;
    private BlockPos pos;



    public ResourceLocation getStructureId() { return structureId; }
    public void setStructureId(ResourceLocation structureId) { this.structureId = structureId; }

    public BlockPos getPos() { return pos; }
    public void setPos(BlockPos pos) { this.pos = pos; }


}
