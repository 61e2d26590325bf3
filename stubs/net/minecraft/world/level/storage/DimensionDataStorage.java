// Stand-in for Minecraft's DimensionDataStorage: saved data by id, written into tags kept in memory across restarts.
package net.minecraft.world.level.storage;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.slf4j.Logger;

public class DimensionDataStorage {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };
    public final Map<String, CompoundTag> saved;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Map<String, CompoundTag> saved) {
        this.saved = saved;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String id) {
        return (T) cache.computeIfAbsent(id, key -> saved.containsKey(key)
                ? factory.deserializer().apply(saved.get(key), REGISTRIES) : factory.constructor().get());
    }

    /**
     * Writes dirty data into the in-memory map and clears its flag; Minecraft writes each one to
     * its own file on disk.
     */
    public synchronized void save() {
        cache.forEach((id, data) -> {
            if (data.isDirty()) {
                saved.put(id, data.save(new CompoundTag(), REGISTRIES));
                LOGGER.info("Saved data {}", id);
                data.setDirty(false);
            }
        });
    }
}
