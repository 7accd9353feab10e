// Stand-in (stubs/) for Minecraft 1.20.1's NbtIo: a root compound tag in gzipped NBT, as level data files are.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void m_128944_(CompoundTag tag, Path file) throws IOException {
        // Unlike Minecraft's NbtIo, which does not create folders, this creates any missing parent
        // directories before writing.
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            tag.write(out);
        }
    }

    public static CompoundTag m_128937_(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Root tag must be a compound tag");
            in.readUTF();
            return CompoundTag.read(in);
        }
    }
}
