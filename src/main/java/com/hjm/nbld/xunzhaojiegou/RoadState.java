package com.hjm.nbld.xunzhaojiegou;

/**
 * Road generation phases; RoadManager sets IDLE after a run.
 */
public enum RoadState {

    /**
     * 收集结构
     */
    COLLECTING,

    /**
     * 等待
     */
    WAITING,

    /**
     * 生成道路
     */
    GENERATING,

    /**
     * 空闲
     */
    IDLE
}
