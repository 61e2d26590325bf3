// Stand-in for NeoForge's ModContainer: a mod's id, registered config and extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Map<Class<?>, Object> extensions = new HashMap<>();
    private ModConfigSpec config;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }

    /**
     * Ignores the type and keeps only the last spec; NeoForge registers each config with its type.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        config = spec;
    }

    public ModConfigSpec getConfig() {
        return config;
    }

    public <T> void registerExtensionPoint(Class<T> type, T extension) {
        extensions.put(type, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> type) {
        return Optional.ofNullable(type.cast(extensions.get(type)));
    }
}
