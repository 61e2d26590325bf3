// Stand-in for Minecraft's BlockState: a block's one state.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public record BlockState(Block block) {
    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return block.tags.contains(tag);
    }

    /**
     * Only plain air counts here; Minecraft also counts cave air and void air.
     */
    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean blocksMotion() {
        return block.blocksMotion;
    }

    public FluidState getFluidState() {
        return new FluidState(block.fluid);
    }
}
