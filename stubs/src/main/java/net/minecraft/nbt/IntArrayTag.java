// Stand-in (stubs/) for Minecraft 1.20.1's IntArrayTag (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * The record compares the array by reference; the real tag compares contents.
 */
public record IntArrayTag(int[] values) implements Tag {
    @Override public byte getId() { return 11; }

    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int v : values) out.writeInt(v);
    }

    @Override public String toString() { return "[I;" + Arrays.toString(values).replaceAll("[\\[\\] ]", "") + "]"; }
}
