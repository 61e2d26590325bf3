package com.hjm.nbld;

import com.hjm.nbld.savedata.RoadNetworkData;
import com.hjm.nbld.xunzhaojiegou.RoadState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** The mod, constructed once as NeoForge does, and a fresh flat world with a server per test. */
class TestWorld {
    static final ModContainer CONTAINER = new ModContainer(NanBeiLuDuo.MODID);

    static {
        new NanBeiLuDuo(BusBuilder.builder().build(), CONTAINER);
    }

    final ServerLevel overworld = new ServerLevel(Level.OVERWORLD);
    final ServerLevel nether = new ServerLevel(Level.NETHER);
    final MinecraftServer server = new MinecraftServer(List.of(overworld, nether));

    TestWorld() throws InterruptedException {
        awaitIdle();
    }

    RoadNetworkData data() {
        return RoadNetworkData.get(overworld);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
    }

    void loadChunk(ServerLevel level, boolean isNew, StructureStart... starts) {
        Map<Structure, StructureStart> map = new HashMap<>();
        for (StructureStart start : starts) {
            map.put(new Structure(), start);
        }
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(level, new LevelChunk(map), isNew));
    }

    static StructureStart start(int minX, int minY, int minZ, int maxX, int maxZ) {
        return new StructureStart(new ChunkPos(minX >> 4, minZ >> 4), new BoundingBox(minX, minY, minZ, maxX, minY + 10, maxZ));
    }

    static void awaitIdle() throws InterruptedException {
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (NanBeiLuDuo.getState() != RoadState.IDLE) {
            if (System.nanoTime() > deadline) {
                throw new AssertionError("road planning did not end");
            }
            Thread.sleep(5);
        }
    }

    static void config(String key, Object value) {
        CONTAINER.getConfig().load(key, String.valueOf(value));
    }
}
