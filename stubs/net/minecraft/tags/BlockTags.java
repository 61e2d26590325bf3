// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> LOGS = new TagKey<>("logs");
}
