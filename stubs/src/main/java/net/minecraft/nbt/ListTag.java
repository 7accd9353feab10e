// Stand-in (stubs/) for Minecraft 1.20.1's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Minecraft, this stub has no ListTag.remove override; remove through AbstractList throws
 * UnsupportedOperationException.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override public byte getId() { return 9; }

    public byte elementType() { return list.isEmpty() ? 0 : list.get(0).getId(); }

    @Override public Tag get(int i) { return list.get(i); }

    @Override public int size() { return list.size(); }

    @Override public void add(int i, Tag tag) {
        if (!list.isEmpty() && tag.getId() != elementType()) throw new UnsupportedOperationException("Mixed tag types in a list");
        list.add(i, tag);
    }

    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        ListTag tag = new ListTag();
        for (int i = 0; i < n; i++) tag.add(Tag.read(type, in));
        return tag;
    }

    /**
     * Unlike Minecraft, this strips every space, including spaces inside string elements.
     */
    @Override public String toString() { return list.toString().replace(" ", ""); }
}
