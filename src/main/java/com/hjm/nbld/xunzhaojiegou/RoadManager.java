/*
 * Turns queued structure records into road block tasks, then lays those blocks in the world a
 * batch per tick. startRoadGeneration runs processPendingStructures on a virtual thread. Each
 * pending record is linked to its nearest already-connected record within the configured distance,
 * and RoadPathfinder supplies the widened column positions. These are queued as RoadTask entries
 * in the level's RoadNetworkData, a ConcurrentLinkedQueue that the worker fills while tick drains
 * it. tick snaps each column to the ground surface and writes a biome-chosen road block, with a
 * lantern on some of them.
 */
package com.hjm.nbld.xunzhaojiegou;

import com.hjm.nbld.Config;
import com.hjm.nbld.NanBeiLuDuo;
import com.hjm.nbld.savedata.RoadConfigUtil;
import com.hjm.nbld.savedata.RoadNetworkData;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.material.Fluids;

public class RoadManager {

    /**
     * Each submitted generation run gets its own virtual thread, so the walk over pending
     * structures runs apart from the caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newVirtualThreadPerTaskExecutor();
    private static final int BLOCKS_PER_TICK = 50;

    /**
     * 外部触发入口
     */
    public static void startRoadGeneration(ServerLevel level) {
        // IDLE is set only when processing returns normally; an exception is printed and leaves
        // the state as it was.
        EXECUTOR.submit(() -> {
            try {
                processPendingStructures(level);
                NanBeiLuDuo.setState(RoadState.IDLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 结构 -> 生成寻路信息（BlockPos列表）
     */
    public static void processPendingStructures(ServerLevel level) {


        RoadNetworkData data = RoadNetworkData.get(level);


        // Each record is taken once. The first one seeds the connected set with no road, and each
        // later one can only link to a record already in that set.
        while (!data.pending.isEmpty()) {

            StructureRecord node =
                    data.pending.poll();

            if (data.connected.isEmpty()) {

                data.connected.add(node);
                continue;
            }

            StructureRecord nearest =
                    findNearest(node.center, data.connected);

            // Null means every connected record shares this record's center; the record is marked
            // connected and the run goes on with the next record.
            if (nearest == null) {

                data.connected.add(node);
                continue;
            }

            // Squared distance is compared with a squared limit, so no square root is needed; past
            // the limit the record is marked connected with no road and the run goes on.
            if (nearest.center.distSqr(node.center) > RoadConfigUtil.maxLinkDistanceSqr()) {
                data.connected.add(node);
                continue;
            }

            List<BlockPos> path =
                    RoadPathfinder.findPath(
                            level,
                            node,
                            nearest
                    );

            // The counter restarts for each road and counts every widened position, not road
            // length. With radius 2 (five positions per step), the 50th and 100th entries in walk
            // order get lanterns.
            int lanternCounter = 0;

            for (BlockPos p : path) {

                lanternCounter++;

                data.pendingTasks.add(
                        new RoadTask(
                                p,
                                lanternCounter % 50 == 0,
                                true
                        )
                );
            }

            data.connected.add(node);
        }
    }



    /**
     * Linear scan for the connected record whose center has the smallest squared distance to
     * target. Records centred exactly on target are skipped, and ties keep the first one met in
     * the set's iteration order.
     */
    private static StructureRecord findNearest(
            BlockPos target,
            Set<StructureRecord> connected
    ) {

        StructureRecord best = null;

        double bestDist = Double.MAX_VALUE;

        for (StructureRecord p : connected) {

            if (p.center.equals(target))
                continue;

            double d = p.center.distSqr(target);

            if (d < bestDist) {

                bestDist = d;
                best = p;
            }
        }

        return best;
    }


    /**
     * Applies queued tasks up to the configured per-tick count, and tasks for unloaded columns use
     * up part of that count too.
     */
    public static void tick(ServerLevel level) {
        int processed = 0;

        RoadNetworkData data = RoadNetworkData.get(level);
        ConcurrentLinkedQueue<RoadTask> pendingTasks = data.pendingTasks;

        // Only the tasks queued when the tick began, so a requeued task waits for the next tick.
        int maxPerTick = Math.min(Config.BLOCKS_PER_TICK.get(), pendingTasks.size());

        while (processed < maxPerTick && !pendingTasks.isEmpty()) {
            RoadTask task = pendingTasks.poll();
            if (task != null) {
                processed++;
                // A task whose column is not loaded is requeued until incrementAndCanRetry runs
                // out, then dropped without building.
                if (!level.isLoaded(task.pos)) {
                    if (task.incrementAndCanRetry()) {
                        pendingTasks.add(task);
                    }
                    continue;
                }

                buildWideRoad(level, task);
            }
        }
    }

    // === 贴地 ===
    private static void buildWideRoad(ServerLevel level, RoadTask task) {

        BlockPos center =
                task.pos;

        BlockPos ground =
                findGroundPos(
                        level,
                        center.getX(),
                        center.getZ()
                );

        if (ground == null)
            return;

        placeBlock(
                level,
                ground,
                task.isLanternSpot
        );
    }


    /**
     * The heightmap gives the first free y above the top motion-blocking non-leaf block, so topY -
     * 1 is the surface block and topY - 2 the one under it. For example, grass at 64 gives topY
     * 65, checks 63 and returns 64, which is then replaced.
     */
    public static BlockPos findGroundPos(ServerLevel level, int x, int z) {

        int topY =
                level.getHeight(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        x,
                        z
                );

        BlockState state =
                level.getBlockState(
                        new BlockPos(x, topY - 2, z)
                );

        // Air under the surface block yields null, and the task places nothing.
        if (state.isAir())
            return null;

        // 水底处理
        if (state.getFluidState().is(Fluids.WATER)) {

            // Water counts for the motion-blocking heightmap but not for OCEAN_FLOOR, so this
            // height minus one is the top solid block under the water.
            int y =
                    level.getHeight(
                            Heightmap.Types.OCEAN_FLOOR,
                            x,
                            z
                    );

            return new BlockPos(
                    x,
                    y - 1,
                    z
            );
        }

        return new BlockPos(
                x,
                topY - 1,
                z
        );
    }

    // === 放置方块 ===
    private static void placeBlock(
            ServerLevel level,
            BlockPos ground,
            boolean isLanternSpot
    ) {
        BlockState groundState =
                level.getBlockState(ground);

        // Logs, bamboo and cactus are left in place, so no road block replaces a trunk or plant.
        if (isTreeTrunk(groundState)) {

            return;
        }

        if (groundState.is(Blocks.BAMBOO)
                || groundState.is(Blocks.BAMBOO_SAPLING)
                || groundState.is(Blocks.CACTUS)) {

            return;
        }

        // UPDATE_ALL updates neighbours and sends the change to clients.
        level.setBlock(
                ground,
                chooseRoadBlock(
                        level,
                        ground
                ),
                Block.UPDATE_ALL
        );

        if (isLanternSpot) {
            // The lantern overwrites whatever is directly above the road block.
            placeLantern(level, ground);
        }
    }

    private static void placeLantern(ServerLevel level, BlockPos roadCenter) {
        level.setBlock(roadCenter.above(), Blocks.LANTERN.defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * 从box获取寻址锚点
     */
    public static BlockPos findStructureRoadAnchorFast(BoundingBox box) {

        // The anchor sits 10 blocks toward negative X from the box, at its floored Z midpoint and
        // y 0. Box minX 100, minZ 0, maxZ 31 gives (90, 0, 15).
        int x = box.minX() - 10;

        int z =
                (
                        box.minZ()
                                +
                                box.maxZ()
                ) >> 1;

        return new BlockPos(
                x,
                0,
                z
        );
    }

    private static boolean isTreeTrunk(BlockState state) {
        return state.is(BlockTags.LOGS);
    }

    static BlockState chooseRoadBlock(ServerLevel level, BlockPos pos) {
        // Checks run in order and the first matching biome tag wins; a biome matching none gets
        // dirt path.
        Holder<Biome> biome = level.getBiome(pos);
        if (biome.is(BiomeTags.HAS_RUINED_PORTAL_DESERT)) {
            return Blocks.SANDSTONE.defaultBlockState();
        }
        if (biome.is(BiomeTags.IS_BADLANDS)) {
            return Blocks.RED_SANDSTONE.defaultBlockState();
        }
        if (biome.is(BiomeTags.IS_FOREST) || biome.is(BiomeTags.IS_JUNGLE)) {
            return Blocks.MOSSY_COBBLESTONE.defaultBlockState();
        }
        if (biome.is(BiomeTags.IS_SAVANNA)) {
            return Blocks.GRAVEL.defaultBlockState();
        }
        if (biome.is(BiomeTags.HAS_VILLAGE_PLAINS)) {
            return Blocks.COBBLESTONE.defaultBlockState();
        }
        return Blocks.DIRT_PATH.defaultBlockState();
    }
}
