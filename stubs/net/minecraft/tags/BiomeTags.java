// Stand-in for Minecraft's BiomeTags.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    /**
     * Tags here carry bare names; Minecraft's also hold registry and namespace.
     */
    public static final TagKey<Biome> HAS_RUINED_PORTAL_DESERT = new TagKey<>("has_ruined_portal_desert");
    public static final TagKey<Biome> IS_BADLANDS = new TagKey<>("is_badlands");
    public static final TagKey<Biome> IS_FOREST = new TagKey<>("is_forest");
    public static final TagKey<Biome> IS_JUNGLE = new TagKey<>("is_jungle");
    public static final TagKey<Biome> IS_SAVANNA = new TagKey<>("is_savanna");
    public static final TagKey<Biome> HAS_VILLAGE_PLAINS = new TagKey<>("has_village_plains");
}
