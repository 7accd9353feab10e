// Stand-in (stubs/) for Minecraft 1.20.1's MinecraftServer: the overworld, the_nether and the_end, the
// player list, the game time shared by all levels (kept in <world>/level.dat), the server tick and the save.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Path levelFile;
    private long gameTime;

    public MinecraftServer(Path worldDir) throws IOException {
        levelFile = worldDir.resolve("level.dat");
        if (Files.exists(levelFile)) gameTime = NbtIo.m_128937_(levelFile).m_128469_("Data").m_128454_("Time");
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldDir.resolve("data")));
        levels.put(Level.f_46429_, new ServerLevel(this, Level.f_46429_, worldDir.resolve("DIM-1/data")));
        levels.put(Level.f_46430_, new ServerLevel(this, Level.f_46430_, worldDir.resolve("DIM1/data")));
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    public Collection<ServerLevel> levels() { return levels.values(); }

    public PlayerList m_6846_() { return playerList; }

    public long gameTime() { return gameTime; }

    public void tickServer() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        // Minecraft advances game time while ticking the levels, before the END event; here it
        // advances after END, so END handlers see the old time.
        gameTime++;
    }

    public void save() {
        levels.values().forEach(l -> l.m_8895_().save());
        CompoundTag data = new CompoundTag(), root = new CompoundTag();
        data.m_128356_("Time", gameTime);
        root.m_128365_("Data", data);
        try {
            NbtIo.m_128944_(root, levelFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
