// Stand-in for Minecraft's server: it holds its levels.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final List<ServerLevel> levels;

    public MinecraftServer(List<ServerLevel> levels) {
        this.levels = levels;
    }

    public ServerLevel overworld() {
        return levels.stream().filter(level -> level.dimension() == Level.OVERWORLD).findFirst().orElseThrow();
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels;
    }
}
