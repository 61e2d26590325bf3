package com.hjm.nbld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hjm.nbld.savedata.RoadNetworkData;
import com.hjm.nbld.xunzhaojiegou.RoadTask;
import com.hjm.nbld.xunzhaojiegou.StructureRecord;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import org.junit.jupiter.api.Test;

class KeepStateTest {
    private static List<String> tasks(RoadNetworkData data) {
        return data.pendingTasks.stream().map(t -> t.pos + " " + t.isLanternSpot + " " + t.isCenter).toList();
    }

    @Test
    void dataTurnsDirtyEvery3600TicksAndOnStopping() throws Exception {
        TestWorld world = new TestWorld();
        RoadNetworkData data = world.data();
        int ticks = 0;
        while (!data.isDirty() && ticks < 3600) {
            world.ticks(1);
            ticks++;
        }
        assertTrue(data.isDirty());
        data.setDirty(false);
        world.ticks(3599);
        assertFalse(data.isDirty());
        world.ticks(1);
        assertTrue(data.isDirty());

        data.setDirty(false);
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(world.server));
        assertTrue(data.isDirty());
    }

    @Test
    void savedStateComesBackAfterRestart() throws Exception {
        TestWorld world = new TestWorld();
        RoadNetworkData data = world.data();
        List<BoundingBox> boxes = List.of(new BoundingBox(-40, 60, 5, -20, 70, 30), new BoundingBox(0, 66, 0, 9, 80, 9),
                new BoundingBox(300, 70, -500, 320, 90, -480));
        data.connected.add(new StructureRecord(boxes.get(0)));
        data.connected.add(new StructureRecord(boxes.get(1)));
        for (int i = 2; i >= 0; i--) {
            data.pending.add(new StructureRecord(boxes.get(i)));
        }
        data.pendingTasks.add(new RoadTask(new BlockPos(-1234, 0, 5678), true, false));
        data.pendingTasks.add(new RoadTask(new BlockPos(7, 0, -9), false, true));
        data.pathProgress = 42;
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(world.server));
        world.overworld.getDataStorage().save();
        world.overworld.dataStorage = new DimensionDataStorage(world.overworld.getDataStorage().saved);

        RoadNetworkData loaded = world.data();
        assertEquals(Set.copyOf(boxes.subList(0, 2)), loaded.connected.stream().map(r -> r.box).collect(Collectors.toSet()));
        assertEquals(boxes.reversed(), loaded.pending.stream().map(r -> r.box).toList());
        assertEquals(tasks(data), tasks(loaded));
        assertEquals(42, loaded.pathProgress);
    }

    @Test
    void tagWithoutSectionsLoadsEmpty() throws Exception {
        TestWorld world = new TestWorld();
        CompoundTag tag = new CompoundTag();
        tag.putInt("PathProgress", 3);
        world.overworld.getDataStorage().saved.put(RoadNetworkData.ID, tag);

        RoadNetworkData data = world.data();
        assertTrue(data.connected.isEmpty() && data.pending.isEmpty() && data.pendingTasks.isEmpty());
        assertEquals(3, data.pathProgress);
    }
}
