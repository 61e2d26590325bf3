// Stand-in for Minecraft's TagKey: a tag named like is_forest.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
