package com.hjm.nbld;

import com.hjm.nbld.savedata.RoadNetworkData;
import com.hjm.nbld.xunzhaojiegou.RoadManager;
import com.hjm.nbld.xunzhaojiegou.RoadState;
import com.hjm.nbld.xunzhaojiegou.StructureRecord;
import com.mojang.logging.LogUtils;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

/**
 * Entry point. Registers itself on the NeoForge bus for server tick, chunk load and lifecycle
 * events.
 */
@Mod(NanBeiLuDuo.MODID)
public class NanBeiLuDuo {
    public static RoadState getState() {
        return state;
    }

    public static void setState(RoadState state) {
        NanBeiLuDuo.state = state;
    }

    // Define mod id in a common place for everything to reference
    public static final String MODID = "nanbeiluduo";
    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Gates road generation. onServerTickStartRoads only starts a run while this is IDLE, and
     * setState is the way to change it from outside.
     */
    private static volatile RoadState state = RoadState.IDLE;
    // 添加成员变量用于跟踪 Tick 计数
    private static int tickCounter = 0;
    // 设置保存间隔 (每 180 秒保存一次 = 20 ticks * 60 * 3)
    private static final int SAVE_INTERVAL_TICKS = 20 * 60 * 3;

    /**
     * Registered as a SERVER config, so the values are loaded per world when a server starts.
     */
    public NanBeiLuDuo(IEventBus modEventBus, ModContainer modContainer) {
        // Register ourselves for server and other game events we are interested in.
        NeoForge.EVENT_BUS.register(this);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);
    }

    @SubscribeEvent
    public void onServerAboutToStart(ServerAboutToStartEvent event) {
        LOGGER.info("[NanBeiLuDuo] Mod loaded========================");
    }

    /**
     * Marks only the overworld data dirty so the shutdown save writes it. Other levels rely on the
     * periodic marking.
     */
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        RoadNetworkData.get(event.getServer().overworld()).setDirty();
    }

    /**
     * One counter shared by all levels. 20 * 60 * 3 = 3600 ticks, which is 180 s at 20 TPS. It
     * only marks data dirty; the write itself happens on the next world save.
     */
    @SubscribeEvent
    public void onServerTickMarkDirty(ServerTickEvent.Post event) {
        tickCounter++;
        if (tickCounter >= SAVE_INTERVAL_TICKS) {
            tickCounter = 0;

            for (ServerLevel level : event.getServer().getAllLevels()) {
                RoadNetworkData.get(level).setDirty(); // 标记为脏，服务器会在保存时写入磁盘
            }
        }
    }

    /**
     * 每 Tick 必做的事情
     */
    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Road work runs only for the overworld. Other dimensions are never ticked here.
            if (level.dimension() == Level.OVERWORLD) {
                RoadManager.tick(level);
            }
        }
    }

    /**
     * 主世界中待处理结构超过两个且当前空闲时，开始生成道路
     */
    @SubscribeEvent
    public void onServerTickStartRoads(ServerTickEvent.Post event) {
        for (ServerLevel level : event.getServer().getAllLevels()) {
            if (level.dimension() == Level.OVERWORLD) {
                RoadNetworkData data = RoadNetworkData.get(level);
                // Needs at least three pending structures. The state is set before the call so that
                // no second run starts while this one is active.
                if (!data.pending.isEmpty() && data.pending.size() > 2 && state.equals(RoadState.IDLE)) {
                    state = RoadState.GENERATING;
                    RoadManager.startRoadGeneration(level);
                }
            }
        }
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level))
            return;
        if (!(event.getChunk() instanceof LevelChunk chunk))
            return;
        // 只处理新生成的区块
        if (!event.isNewChunk()) {
            return;
        }
        // 维度检查 (确保是主世界)
        if (level.dimension() != Level.OVERWORLD)
            return;
        RoadNetworkData data = RoadNetworkData.get(level);

        chunk.getAllStarts().forEach((structure, start) -> {
            if (!start.isValid())
                return;

            // 过滤 1: 如果是地下结构(或非地面结构) 则跳过
            if (Config.ENABLE_SURFACE_STRUCTURE_CHECK.get() && !isSurfaceStructure(start, level))
                return;

            // 过滤 2: 去重，使用 long 高效存储 ChunkPos
            ChunkPos startChunk = start.getChunkPos();
            // The dedupe key is the structure's start chunk. A second start in an already-seen
            // chunk is dropped.
            long key = ChunkPos.asLong(startChunk.x, startChunk.z);
            if (!data.seenStructures.add(key))
                return;

            // 注册到待处理队列
            data.pending.add(new StructureRecord(start.getBoundingBox()));
        });
    }

    /**
     * 判断结构是否为建设在地面的结构（非地下/非飞空）
     */
    private boolean isSurfaceStructure(StructureStart start, ServerLevel level) {
        // Outside the overworld this always returns false, so with the check enabled no other
        // dimension contributes.
        if (level.dimension() == Level.OVERWORLD) {
            // 核心逻辑：结构的 Y 轴最小坐标需高于配置的地面高度
            return start.getBoundingBox().minY() > Config.SURFACE_MIN_Y.get();
        }
        return false;
    }
}
