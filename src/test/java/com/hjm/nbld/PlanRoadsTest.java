package com.hjm.nbld;

import static com.hjm.nbld.TestWorld.config;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hjm.nbld.savedata.RoadNetworkData;
import com.hjm.nbld.xunzhaojiegou.RoadManager;
import com.hjm.nbld.xunzhaojiegou.RoadState;
import com.hjm.nbld.xunzhaojiegou.RoadTask;
import com.hjm.nbld.xunzhaojiegou.StructureRecord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import org.junit.jupiter.api.Test;

class PlanRoadsTest {
    /** Boxes 16 wide on z 0..16, starting at each given x. */
    private static void addPending(TestWorld world, int... minXs) {
        for (int minX : minXs) {
            world.data().pending.add(new StructureRecord(new BoundingBox(minX, 60, 0, minX + 16, 70, 16)));
        }
    }

    /** Road columns from x0 to x1 at z 7..9: width 3, on the box centres' z of 8. */
    private static Set<BlockPos> road(int x0, int x1) {
        Set<BlockPos> road = new HashSet<>();
        for (int x = x0; x <= x1; x++) {
            for (int z = 7; z <= 9; z++) {
                road.add(new BlockPos(x, 0, z));
            }
        }
        return road;
    }

    /** One tick that starts a planning run under this config value, then waits for the run to end. */
    private static void planWith(TestWorld world, String key, int value, int defaultValue) throws InterruptedException {
        config(key, value);
        try {
            world.ticks(1);
            TestWorld.awaitIdle();
        } finally {
            config(key, defaultValue);
        }
    }

    @Test
    void threePendingStructuresGetStraightRoadsBetweenFacingExits() throws Exception {
        TestWorld world = new TestWorld();
        addPending(world, 0, 100, 200);
        planWith(world, "roadWidth", 4, 3);
        RoadNetworkData data = world.data();
        assertTrue(data.pending.isEmpty());
        assertEquals(3, data.connected.size());

        List<RoadTask> tasks = new ArrayList<>(data.pendingTasks);
        Set<BlockPos> expected = road(24, 92);
        expected.addAll(road(124, 192));
        assertEquals(expected.size(), tasks.size());
        assertEquals(expected, new HashSet<>(tasks.stream().map(t -> t.pos).toList()));
        int perRoad = tasks.size() / 2;
        for (int i = 0; i < tasks.size(); i++) {
            assertEquals((i % perRoad + 1) % 50 == 0, tasks.get(i).isLanternSpot, "task " + i);
        }
    }

    @Test
    void noRunStartsWithTwoPendingOrWhenNotIdle() throws Exception {
        TestWorld world = new TestWorld();
        addPending(world, 0, 100);
        world.ticks(1);
        assertEquals(RoadState.IDLE, NanBeiLuDuo.getState());

        addPending(world, 200);
        NanBeiLuDuo.setState(RoadState.WAITING);
        try {
            world.ticks(1);
            assertEquals(RoadState.WAITING, NanBeiLuDuo.getState());
        } finally {
            NanBeiLuDuo.setState(RoadState.IDLE);
        }
        assertEquals(3, world.data().pending.size());
        assertTrue(world.data().pendingTasks.isEmpty());
    }

    @Test
    void structureBeyondMaxLinkDistanceGetsNoRoadAndTheRunGoesOn() throws Exception {
        TestWorld world = new TestWorld();
        addPending(world, 0, 300, 100);
        planWith(world, "maxLinkDistanceChunks", 8, 64);
        assertTrue(world.data().pending.isEmpty());
        assertEquals(3, world.data().connected.size());
        assertEquals(road(24, 92), new HashSet<>(world.data().pendingTasks.stream().map(t -> t.pos).toList()));
    }

    @Test
    void roadAnchorIsTenBlocksWestAtTheMiddleZ() {
        assertEquals(new BlockPos(0, 0, 30), RoadManager.findStructureRoadAnchorFast(new BoundingBox(10, 60, 20, 30, 70, 41)));
    }
}
