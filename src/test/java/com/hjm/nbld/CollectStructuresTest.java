package com.hjm.nbld;

import static com.hjm.nbld.TestWorld.config;
import static com.hjm.nbld.TestWorld.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hjm.nbld.savedata.RoadNetworkData;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import org.junit.jupiter.api.Test;

class CollectStructuresTest {
    @Test
    void newSurfaceStructureIsRecordedOncePerStartChunk() throws Exception {
        TestWorld world = new TestWorld();
        StructureStart village = start(0, 56, 0, 20, 30);
        world.loadChunk(world.overworld, true, village);
        world.loadChunk(world.overworld, true, start(8, 70, 8, 12, 12));

        assertEquals(1, world.data().pending.size());
        assertEquals(village.getBoundingBox(), world.data().pending.peek().box);
    }

    @Test
    void structureAtSurfaceMinYCountsOnlyWithoutTheCheck() throws Exception {
        TestWorld world = new TestWorld();
        world.loadChunk(world.overworld, true, start(0, 55, 0, 20, 20));
        assertTrue(world.data().pending.isEmpty());

        config("enableSurfaceStructureCheck", false);
        try {
            world.loadChunk(world.overworld, true, start(0, 55, 0, 20, 20));
        } finally {
            config("enableSurfaceStructureCheck", true);
        }
        assertEquals(1, world.data().pending.size());
    }

    @Test
    void oldNetherAndInvalidStartsAddNothing() throws Exception {
        TestWorld world = new TestWorld();
        world.loadChunk(world.overworld, false, start(0, 70, 0, 20, 20));
        world.loadChunk(world.nether, true, start(0, 70, 0, 20, 20));
        world.loadChunk(world.overworld, true, StructureStart.INVALID_START);

        assertTrue(world.data().pending.isEmpty());
        assertTrue(RoadNetworkData.get(world.nether).pending.isEmpty());
    }
}
