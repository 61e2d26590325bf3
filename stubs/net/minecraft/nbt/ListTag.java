// Stand-in for Minecraft's ListTag: a list of tags that is itself a tag.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return 9;
    }

    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
