// Stand-in for Minecraft's Block: a named block with its default state.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    public static final int UPDATE_ALL = 3;

    public final String name;
    public final boolean blocksMotion;
    public final Fluid fluid;
    /**
     * Tags are fixed at construction here; in Minecraft block tags come from data packs and can
     * change on reload.
     */
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, boolean blocksMotion, Fluid fluid, TagKey<Block>... tags) {
        this.name = name;
        this.blocksMotion = blocksMotion;
        this.fluid = fluid;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
