/*
 * Declares the mod's server-side options on one ModConfigSpec builder and builds them into SPEC,
 * which the mod constructor registers as a SERVER config. Each public handle is read with get()
 * wherever a value is needed; RoadConfigUtil, for example, turns the chunk distance and width into
 * block values.
 */
package com.hjm.nbld;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue BLOCKS_PER_TICK = BUILDER
            .comment("Maximum number of road blocks placed per tick.\n" +
                    "Higher values speed up road generation but may cause server lag.")
            .translation("config.roadmod.blocks_per_tick")
            .defineInRange("blocksPerTick", 50, 1, 10000);

    /**
     * RoadConfigUtil.radius drops an even width by one and then halves it, so 3 gives radius 1 and
     * 4 also gives radius 1.
     */
    public static final ModConfigSpec.IntValue ROAD_WIDTH = BUILDER
            .comment("Final visible width of generated roads in blocks.\n" +
                    "Roads are generated symmetrically from the center line.\n" +
                    "If an even value is provided, it will be rounded down to the nearest odd number.")
            .translation("config.roadmod.road_width")
            .defineInRange("roadWidth", 3, 1, 15);

    /**
     * Multiplied by 16 into blocks and capped at Integer.MAX_VALUE, so the default 64 chunks
     * allows 1024 blocks, squared to 1048576 for distance comparisons.
     */
    public static final ModConfigSpec.IntValue MAX_LINK_DISTANCE_CHUNKS = BUILDER
            .comment("Max distance (in chunks) to auto-connect structures")
            .translation("config.roadmod.max_link_distance")
            .defineInRange("maxLinkDistanceChunks", 64, 8, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue ENABLE_SURFACE_STRUCTURE_CHECK = BUILDER
            .comment("If enabled, only surface structures in the Overworld (minY > 55) will be considered for road connections")
            .translation("config.roadmod.enable_surface_structure_check")
            .define("enableSurfaceStructureCheck", true);

    /**
     * The chunk-load filter keeps a structure only when its bounding box minY is strictly greater
     * than this value, so by default a box starting exactly at 55 is skipped.
     */
    public static final ModConfigSpec.IntValue SURFACE_MIN_Y = BUILDER
            .comment("Minimum Y level for a structure to be considered surface-level")
            .translation("config.roadmod.surface_min_y")
            .defineInRange("surfaceMinY", 55, -64, 320);

    /**
     * Maximum number of times a road task can be retried when the target chunk is not loaded.
     * Each retry happens on a server tick, so this value represents ticks before the task is discarded.
     * At 20 TPS, 200000 ticks is approximately 2.8 hours.
     */
    public static final ModConfigSpec.IntValue MAX_ROAD_TASK_ATTEMPTS = BUILDER
            .comment("Maximum retry attempts for a road task before it is discarded. " +
                    "One attempt equals one server tick retry when the target chunk is not loaded. " +
                    "At 20 ticks per second, 200000 attempts ≈ 2.8 hours.")
            .translation("config.roadmod.max_road_task_attempts")
            .defineInRange("maxRoadTaskAttempts", 200000, 10000, Integer.MAX_VALUE);

    /**
     * Must stay after all defines, because static fields initialize in textual order and an entry
     * defined after build() would be missing from the spec.
     */
    static final ModConfigSpec SPEC = BUILDER.build();
}
