// Stand-in for Minecraft's Biome; its tags are on its Holder.
package net.minecraft.world.level.biome;

public class Biome {
}
