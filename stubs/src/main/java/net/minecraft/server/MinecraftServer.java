// Stand-in (stubs/) for Minecraft 1.20.1's MinecraftServer: the overworld, the_nether and the_end, the
// player list, the game time shared by all levels, the server tick and the save.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private long gameTime;

    public MinecraftServer(Path worldDir) {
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
        gameTime++;
    }

    public void save() {
        levels.values().forEach(l -> l.m_8895_().save());
    }
}
