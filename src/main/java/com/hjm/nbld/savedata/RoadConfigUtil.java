package com.hjm.nbld.savedata;

import com.hjm.nbld.Config;

public class RoadConfigUtil {



    private RoadConfigUtil() {}

    /**
     * 最大连接距离（区块）
     */
    public static int maxLinkDistanceChunks() {
        return Config.MAX_LINK_DISTANCE_CHUNKS.get();
    }

    /**
     * 道路横向半径（中心线两侧）
     */
    public static int radius()
    {
        // Even widths drop by one before halving. For example 4 gives 3 and radius 1, 15 gives
        // radius 7, and 1 gives radius 0 (centre line only).
        int w = width();
        if ((w & 1) == 0) w--;
        return w / 2;
    }

    /**
     * 最终道路宽度（配置值）
     */
    public static int width() {
        return Config.ROAD_WIDTH.get();
    }

    /**
     * 最大链接距离（方块）
     */
    public static int maxLinkDistanceBlocks() {
        // Multiplied in long and capped at the int maximum, so a very large chunk limit does not overflow.
        return (int) Math.min(maxLinkDistanceChunks() * 16L, Integer.MAX_VALUE);
    }

    /**
     * maxLinkDistanceBlocks 的平方
     */
    public static long maxLinkDistanceSqr() {
        // Widened to long before squaring. For example 64 chunks is 1024 blocks, giving 1,048,576.
        long d = maxLinkDistanceBlocks();
        return d * d;
    }
}
