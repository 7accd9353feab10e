// Stand-in (stubs/) for Minecraft 1.20.1's ServerPlayer: the one player, also the client's player.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import standin.Host;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID id) {
        super(level, name, id);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yaw, float pitch) {
        if (level != m_284548_()) {
            m_8127_();
            m_284548_().players.remove(this);
            level.players.add(this);
            setLevel(level);
            Host.print(getName() + " enters " + level.m_46472_().m_135782_());
        }
        m_6021_(x, y, z);
        // The relative flags and pitch are ignored here; Minecraft applies both.
        m_146922_(yaw);
        m_20334_(0, 0, 0);
        return true;
    }
}
