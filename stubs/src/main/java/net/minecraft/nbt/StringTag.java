// Stand-in (stubs/) for Minecraft 1.20.1's StringTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    @Override public byte getId() { return 8; }

    @Override public void write(DataOutput out) throws IOException { out.writeUTF(value); }

    /**
     * Inner quotes and backslashes are not escaped here, unlike Minecraft.
     */
    @Override public String toString() { return '"' + value + '"'; }
}
