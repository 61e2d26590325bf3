/*
 * One queued road column: its position, a lantern flag, and a count of retries while its chunk is
 * unloaded.
 */
package com.hjm.nbld.xunzhaojiegou;

import com.hjm.nbld.Config;

import net.minecraft.core.BlockPos;

public class RoadTask {

    public BlockPos pos;          // 任务的真实目标方块位置
    public boolean isLanternSpot;             // 是否插灯笼
    public boolean isCenter; // 是否是中心方块

    private int attempts;

    public RoadTask(BlockPos pos, boolean isLanternSpot, boolean isCenter) {

        this.pos = pos;
        this.isLanternSpot = isLanternSpot;
        this.isCenter = isCenter;
    }

    public RoadTask() {
    }

    /**
     * Counts this attempt before comparing. With a limit of 3, the fourth call returns false and
     * RoadManager.tick drops the task.
     */
    public boolean incrementAndCanRetry() {
        return ++this.attempts <= Config.MAX_ROAD_TASK_ATTEMPTS.get();
    }

    public int getAttempts() {
        return this.attempts;
    }
}
