// Stand-in (stubs/) for Minecraft 1.20.1's ServerLevel: one dimension of the server, its players, its saved
// data, and its tick.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import standin.Host;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
    }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    public MinecraftServer m_7654_() { return server; }

    @Override public List<ServerPlayer> m_6907_() { return players; }

    @Override public long m_46467_() { return server.gameTime(); }

    public void addPlayer(ServerPlayer player) {
        player.setLevel(this);
        players.add(player);
    }

    /**
     * Minecraft sends the particles to players and returns how many received them; this stub only
     * prints and returns count.
     */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Host.print(String.format("particles %s x%d at %.1f %.1f %.1f", ((ParticleType<?>) particle.m_6012_()).id, count, x, y, z));
        return count;
    }

    public void tick() {
        for (ServerPlayer p : new ArrayList<>(players)) p.tick();
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
