// Stand-in (stubs/) for Minecraft 1.20.1's numeric tags (int 3, long 4, float 5) in one class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One class serves ids 3, 4 and 5 here, where Minecraft has IntTag, LongTag and FloatTag.
 */
public class NumericTag implements Tag {
    private final byte id;
    private final Number value;

    NumericTag(byte id, Number value) {
        this.id = id;
        this.value = value;
    }

    @Override public byte getId() { return id; }

    public Number value() { return value; }

    @Override public void write(DataOutput out) throws IOException {
        switch (id) {
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            default -> out.writeFloat(value.floatValue());
        }
    }

    @Override public String toString() { return value + (id == 4 ? "L" : id == 5 ? "f" : ""); }
}
