// Stand-in for Minecraft's CompoundTag: named values kept in memory; an absent or other-typed key reads as 0 or false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public long getLong(String key) {
        return values.get(key) instanceof Long value ? value : 0;
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag list && list.stream().allMatch(t -> t.getId() == type) ? list : new ListTag();
    }
}
