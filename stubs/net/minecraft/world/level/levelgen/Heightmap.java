// Stand-in for Minecraft's Heightmap: the two types the mod reads.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { MOTION_BLOCKING_NO_LEAVES, OCEAN_FLOOR }
}
