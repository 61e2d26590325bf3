/*
 * Holds a level's road-generation state as SavedData under the id road_network, reached through
 * get. New-chunk scanning adds deduplicated structure records to pending, while connected,
 * pendingTasks and pathProgress are kept alongside for the road generator. save writes the tasks,
 * connected boxes, pending boxes and progress as NBT, and load rebuilds each collection from the
 * same keys, so the key names in the two methods must match. Changes reach disk only after
 * setDirty is called, which the mod does periodically and when the server stops.
 */
package com.hjm.nbld.savedata;

import com.hjm.nbld.xunzhaojiegou.RoadTask;
import com.hjm.nbld.xunzhaojiegou.StructureRecord;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class RoadNetworkData extends SavedData {

    // --- 字段定义 ---
    public final Set<StructureRecord> connected = new HashSet<>();
    /**
     * Kept in insertion order, and save and load walk it front to back, so the queue order
     * survives a reload; ArrayDeque rejects null records.
     */
    public final Deque<StructureRecord> pending = new ArrayDeque<>();
    /**
     * A concurrent queue, so save can iterate it while tasks are added or polled without a
     * ConcurrentModificationException; the iteration is weakly consistent.
     */
    public final ConcurrentLinkedQueue<RoadTask> pendingTasks = new ConcurrentLinkedQueue<>();
    /**
     * Packed ChunkPos longs of structure starts that have already been queued; onChunkLoad drops
     * any start whose key is already present. save does not write it, so it is empty after each
     * load.
     */
    public final Set<Long> seenStructures = new HashSet<>();
    public int pathProgress = 0;

    public static final String ID = "road_network";

    // --- 工厂定义 (Factory) ---
    public static final SavedData.Factory<RoadNetworkData> FACTORY = new SavedData.Factory<>(
            RoadNetworkData::new, // 构造函数
            RoadNetworkData::load // 签名 (CompoundTag, Provider)
    );

    // --- 保存逻辑 (NBT 写入) ---
    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        // 1. 写入待处理任务
        ListTag taskList = new ListTag();
        for (RoadTask task : pendingTasks) {
            CompoundTag t = new CompoundTag();
            // The position is packed into a single long with BlockPos.asLong and unpacked with
            // BlockPos.of in load.
            t.putLong("Pos", task.pos.asLong());
            t.putBoolean("IsLantern", task.isLanternSpot);
            t.putBoolean("IsCenter", task.isCenter);
            taskList.add(t);
        }
        tag.put("PendingTasks", taskList);

        // 2. 写入 Connected 列表
        ListTag connectedList = new ListTag();
        // Iterates a HashSet, so the stored order of connected records is not fixed.
        for (StructureRecord record : connected) {
            CompoundTag r = new CompoundTag();
            BoundingBox b = record.box;
            r.putInt("minX", b.minX());
            r.putInt("minY", b.minY());
            r.putInt("minZ", b.minZ());
            r.putInt("maxX", b.maxX());
            r.putInt("maxY", b.maxY());
            r.putInt("maxZ", b.maxZ());
            connectedList.add(r);
        }
        tag.put("Connected", connectedList);

        // 3. 写入 Pending 列表
        ListTag pendingList = new ListTag();
        for (StructureRecord record : pending) {
            CompoundTag r = new CompoundTag();
            BoundingBox b = record.box;
            r.putInt("minX", b.minX());
            r.putInt("minY", b.minY());
            r.putInt("minZ", b.minZ());
            r.putInt("maxX", b.maxX());
            r.putInt("maxY", b.maxY());
            r.putInt("maxZ", b.maxZ());
            pendingList.add(r);
        }
        tag.put("Pending", pendingList);

        // 4. 写入 Progress
        tag.putInt("PathProgress", pathProgress);

        return tag;
    }

    // --- 读取/加载逻辑 (NBT 读取) ---
    public static RoadNetworkData load(CompoundTag tag, HolderLookup.Provider registries) {
        RoadNetworkData data = new RoadNetworkData();

        // 1. 读取 Connected
        ListTag connectedList = tag.getList("Connected", Tag.TAG_COMPOUND);
        // getList with TAG_COMPOUND returns an empty list when the key is absent or holds another
        // type, so a missing section loads as an empty collection.
        for (int i = 0; i < connectedList.size(); i++) {
            CompoundTag r = connectedList.getCompound(i);
            BoundingBox box = new BoundingBox(r.getInt("minX"), r.getInt("minY"), r.getInt("minZ"), r.getInt("maxX"), r.getInt("maxY"), r.getInt("maxZ"));
            data.connected.add(new StructureRecord(box));
        }

        // 2. 读取 Pending
        ListTag pendingList = tag.getList("Pending", Tag.TAG_COMPOUND);
        for (int i = 0; i < pendingList.size(); i++) {
            CompoundTag r = pendingList.getCompound(i);
            BoundingBox box = new BoundingBox(r.getInt("minX"), r.getInt("minY"), r.getInt("minZ"), r.getInt("maxX"), r.getInt("maxY"), r.getInt("maxZ"));
            data.pending.add(new StructureRecord(box));
        }

        // 3. 读取 Pending Tasks
        ListTag taskList = tag.getList("PendingTasks", Tag.TAG_COMPOUND);
        for (Tag t : taskList) {
            // The cast holds because getList returned a list that contains only compound tags.
            CompoundTag taskTag = (CompoundTag) t;
            RoadTask task = new RoadTask();
            task.pos = BlockPos.of(taskTag.getLong("Pos"));
            task.isLanternSpot = taskTag.getBoolean("IsLantern");
            task.isCenter = taskTag.getBoolean("IsCenter");
            data.pendingTasks.add(task);
        }

        // 4. 读取 Progress
        data.pathProgress = tag.getInt("PathProgress");

        return data;
    }

    // --- 访问入口 (Entry Point) ---
    public static RoadNetworkData get(ServerLevel level) {
        // Returns the level's existing instance, or creates one through FACTORY, which loads it
        // from the saved file if one exists and otherwise starts empty.
        return level.getDataStorage().computeIfAbsent(
                FACTORY,
                ID
        );
    }
}
