/*
 * Produces the flat list of road columns between two structure records, all at y 0 because
 * RoadManager later snaps each one to the ground. findPath picks an exit point just outside each
 * box on the side facing the other structure. It then walks a rounded straight line between the
 * two exits along the longer axis and widens every step into a strip across that axis. A
 * LinkedHashSet drops overlapping columns while keeping walk order, which is the order RoadManager
 * counts for lantern spacing.
 */
package com.hjm.nbld.xunzhaojiegou;

import com.hjm.nbld.savedata.RoadConfigUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class RoadPathfinder {

    /**
     * 简单高速寻径：按 dx/dz 主方向步进，
     * 扩宽在循环内完成，不做多余 O(宽度) 包裹。
     */
    public static List<BlockPos> findPath(
            ServerLevel level,
            StructureRecord start,
            StructureRecord end
    ) {
        Set<BlockPos> path = new LinkedHashSet<>();

        BlockPos startPos = computeExit(start, end.center);
        BlockPos endPos   = computeExit(end,   start.center);
        int x0 = startPos.getX();
        int z0 = startPos.getZ();

        int x1 = endPos.getX();
        int z1 = endPos.getZ();

        int dx = x1 - x0;
        int dz = z1 - z0;

        // One step per unit on the longer axis. From (0,0) to (10,4) gives 10 steps of 1.0 in X
        // and 0.4 in Z, and step 3 rounds z 1.2 to 1.
        int steps = Math.max(Math.abs(dx), Math.abs(dz));

        int radius = RoadConfigUtil.radius();

        // Ties count as X-major, so an exact diagonal widens along Z.
        boolean xMajor = Math.abs(dx) >= Math.abs(dz);

        // Both exits share a column, so the two calls add the same strip and the set keeps one
        // copy.
        if (steps == 0) {
            addWideByLoop(path, x0, z0, radius, xMajor);
            addWideByLoop(path, x1, z1, radius, xMajor);
            return new ArrayList<>(path);
        }

        double stepX = (double) dx / steps;
        double stepZ = (double) dz / steps;

        // MIN_VALUE sentinels keep the first step from matching a previous cell.
        int lastX = Integer.MIN_VALUE;
        int lastZ = Integer.MIN_VALUE;

        for (int i = 0; i <= steps; i++) {
            int x = Mth.floor(x0 + stepX * i + 0.5D);
            int z = Mth.floor(z0 + stepZ * i + 0.5D);

            if (x == lastX && z == lastZ) {
                continue;
            }

            addWideByLoop(path, x, z, radius, xMajor);

            lastX = x;
            lastZ = z;
        }

        // Adds the end strip in case floating rounding at the last step misses x1/z1; otherwise
        // the set ignores the repeat.
        addWideByLoop(path, x1, z1, radius, xMajor);

        return new ArrayList<>(path);
    }

    // =================================================
    // 计算结构物出入口
    // =================================================

    private static BlockPos computeExit(
            StructureRecord structure,
            BlockPos target
    ) {
        // The exit lies 8 blocks beyond the box face toward target, centred on that face, and ties
        // between |dx| and |dz| choose a Z face. Box X 0..20, Z 0..10 with target (100, 5) gives
        // (28, 0, 5).
        BoundingBox box = structure.box;

        int cx = (box.minX() + box.maxX()) >> 1;
        int cz = (box.minZ() + box.maxZ()) >> 1;

        int dx = target.getX() - cx;
        int dz = target.getZ() - cz;

        final int offset = 8;

        if (Math.abs(dx) > Math.abs(dz)) {

            if (dx > 0) {
                return new BlockPos(
                        box.maxX() + offset,
                        0,
                        cz
                );
            } else {
                return new BlockPos(
                        box.minX() - offset,
                        0,
                        cz
                );
            }

        } else {

            if (dz > 0) {
                return new BlockPos(
                        cx,
                        0,
                        box.maxZ() + offset
                );
            } else {
                return new BlockPos(
                        cx,
                        0,
                        box.minZ() - offset
                );
            }
        }
    }

    // =================================================
    // 高速扩宽写入
    // =================================================

    private static void addWideByLoop(
            Set<BlockPos> out,
            int x,
            int z,
            int radius,
            boolean xMajor
    ) {
        // Strip of 2*radius+1 columns across the walking axis; radius 2 at (5,5) X-major adds z 3
        // through 7.
        if (xMajor) {
            for (int dz = -radius; dz <= radius; dz++) {
                out.add(new BlockPos(x, 0, z + dz));
            }
        } else {
            for (int dx = -radius; dx <= radius; dx++) {
                out.add(new BlockPos(x + dx, 0, z));
            }
        }
    }

    // 当前线性寻径不会使用以下方法

    private static void addWideByLoop(
            Set<BlockPos> out,
            int x,
            int z
    ) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {

                // Keeps the centre and its four edge neighbours, a plus shape of five columns.
                if (Math.abs(dx) + Math.abs(dz) <= 1) {
                    out.add(new BlockPos(x + dx, 0, z + dz));
                }
            }
        }
    }


    private static List<BlockPos> reconstructPath(
            Node node
    ) {

        List<BlockPos> path =
                new ArrayList<>();

        // Follows parent links, so the list runs from the given node back to the root.
        while (node != null) {

            path.add(node.pos);
            node = node.parent;
        }

        return path;
    }

    record Node(
            BlockPos pos,
            double gScore,
            double fScore,
            Node parent
    ) {
    }
}
