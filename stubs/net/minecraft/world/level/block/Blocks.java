// Stand-in for Minecraft's Blocks: the blocks the mod and the example host use.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = new Block("air", false, Fluids.EMPTY);
    public static final Block GRASS_BLOCK = new Block("grass_block", true, Fluids.EMPTY);
    public static final Block WATER = new Block("water", false, Fluids.WATER);
    /**
     * Only the oak log carries a tag here; in Minecraft many of these blocks belong to tags, such
     * as oak leaves to the leaves tag.
     */
    public static final Block OAK_LOG = new Block("oak_log", true, Fluids.EMPTY, BlockTags.LOGS);
    public static final Block OAK_LEAVES = new Block("oak_leaves", true, Fluids.EMPTY);
    public static final Block BAMBOO = new Block("bamboo", true, Fluids.EMPTY);
    public static final Block BAMBOO_SAPLING = new Block("bamboo_sapling", false, Fluids.EMPTY);
    public static final Block CACTUS = new Block("cactus", true, Fluids.EMPTY);
    public static final Block LANTERN = new Block("lantern", true, Fluids.EMPTY);
    public static final Block SANDSTONE = new Block("sandstone", true, Fluids.EMPTY);
    public static final Block RED_SANDSTONE = new Block("red_sandstone", true, Fluids.EMPTY);
    public static final Block MOSSY_COBBLESTONE = new Block("mossy_cobblestone", true, Fluids.EMPTY);
    public static final Block GRAVEL = new Block("gravel", true, Fluids.EMPTY);
    public static final Block COBBLESTONE = new Block("cobblestone", true, Fluids.EMPTY);
    public static final Block DIRT_PATH = new Block("dirt_path", true, Fluids.EMPTY);
}
