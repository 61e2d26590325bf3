// Stand-in for Minecraft's Structure: the key of a chunk's structure starts.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
