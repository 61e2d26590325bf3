package com.hjm.nbld;

import static com.hjm.nbld.TestWorld.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hjm.nbld.xunzhaojiegou.RoadTask;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class LayRoadsTest {
    @SafeVarargs
    private static void biome(ServerLevel level, int x, TagKey<Biome>... tags) {
        level.setBiome(x, 0, x, 0, new Holder<>(new Biome(), Set.of(tags)));
    }

    private static void set(ServerLevel level, int x, int y, Block block) {
        level.setBlock(new BlockPos(x, y, 0), block.defaultBlockState(), Block.UPDATE_ALL);
    }

    private static Block block(ServerLevel level, int x, int y) {
        return level.getBlockState(new BlockPos(x, y, 0)).block();
    }

    @Test
    void roadBlocksFollowBiomeAndGroundWithinTheTickBudget() throws Exception {
        TestWorld world = new TestWorld();
        ServerLevel level = world.overworld;
        level.loadChunk(new ChunkPos(0, 0));
        biome(level, 0, BiomeTags.HAS_RUINED_PORTAL_DESERT, BiomeTags.IS_BADLANDS);
        biome(level, 1, BiomeTags.IS_BADLANDS, BiomeTags.IS_FOREST);
        biome(level, 2, BiomeTags.IS_FOREST, BiomeTags.IS_SAVANNA);
        biome(level, 3, BiomeTags.IS_JUNGLE);
        biome(level, 4, BiomeTags.IS_SAVANNA, BiomeTags.HAS_VILLAGE_PLAINS);
        biome(level, 6);
        for (int y = 62; y <= 64; y++) {
            set(level, 7, y, Blocks.WATER);
        }
        set(level, 8, 65, Blocks.OAK_LOG);
        set(level, 9, 65, Blocks.BAMBOO);
        set(level, 10, 65, Blocks.CACTUS);
        set(level, 11, 70, Blocks.GRAVEL);
        for (int x = 0; x <= 12; x++) {
            world.data().pendingTasks.add(new RoadTask(new BlockPos(x, 0, 0), x >= 8, true));
        }

        config("blocksPerTick", 5);
        try {
            world.ticks(1);
            assertEquals(8, world.data().pendingTasks.size());
        } finally {
            config("blocksPerTick", 50);
        }
        world.ticks(1);

        assertTrue(world.data().pendingTasks.isEmpty());
        Block[] road = {Blocks.SANDSTONE, Blocks.RED_SANDSTONE, Blocks.MOSSY_COBBLESTONE, Blocks.MOSSY_COBBLESTONE,
                Blocks.GRAVEL, Blocks.COBBLESTONE, Blocks.DIRT_PATH};
        for (int x = 0; x < road.length; x++) {
            assertEquals(road[x], block(level, x, 64), "column " + x);
        }
        assertEquals(Blocks.COBBLESTONE, block(level, 7, 61));
        assertEquals(Blocks.WATER, block(level, 7, 64));
        assertEquals(Arrays.asList(Blocks.OAK_LOG, Blocks.BAMBOO, Blocks.CACTUS), Arrays.asList(
                block(level, 8, 65), block(level, 9, 65), block(level, 10, 65)));
        assertEquals(Blocks.AIR, block(level, 8, 66));
        assertEquals(Blocks.GRASS_BLOCK, block(level, 11, 64));
        assertEquals(Blocks.AIR, block(level, 11, 71));
        assertEquals(Blocks.COBBLESTONE, block(level, 12, 64));
        assertEquals(Blocks.LANTERN, block(level, 12, 65));
        assertEquals(Blocks.AIR, block(level, 0, 65));
    }

    @Test
    void taskInUnloadedChunkWaitsUntilLoadedAndIsDroppedPastItsAttempts() throws Exception {
        TestWorld world = new TestWorld();
        world.data().pendingTasks.add(new RoadTask(new BlockPos(0, 0, 0), false, true));
        world.data().pendingTasks.add(new RoadTask(new BlockPos(100, 0, 0), false, true));
        config("maxRoadTaskAttempts", 10000);
        try {
            world.ticks(10000);
            assertEquals(2, world.data().pendingTasks.size());
            world.overworld.loadChunk(new ChunkPos(0, 0));
            world.ticks(1);
        } finally {
            config("maxRoadTaskAttempts", 200000);
        }
        assertTrue(world.data().pendingTasks.isEmpty());
        assertEquals(Blocks.COBBLESTONE, block(world.overworld, 0, 64));
        assertEquals(Set.of(new BlockPos(0, 64, 0)), world.overworld.blocks.keySet());
    }
}
