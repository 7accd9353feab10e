// Stand-in (stubs/) for Minecraft 1.20.1's Player: inventory, abilities, item cooldowns, messages, Forge's
// PlayerTickEvent and reach check, and plain physics: it falls onto the collision shapes below and stands
// there, a jump lifts it, and riding keeps it on its vehicle (sneaking gets off).
package net.minecraft.world.entity.player;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;
import standin.Host;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;

    protected Player(Level level, String name, UUID id) {
        super(EntityType.f_20532_, level);
        this.name = name;
        setUUID(id);
    }

    public String getName() { return name; }

    @Override public ItemStack m_21205_() { return inventory.m_36056_(); }

    @Override public ItemStack m_21206_() { return inventory.f_35976_.get(0); }

    public Inventory m_150109_() { return inventory; }

    public Abilities m_150110_() { return abilities; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public boolean m_7500_() { return abilities.f_35937_; }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // No throw velocity, thrower or pickup delay is set here, unlike Minecraft's drop, which
        // tosses the item forward.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    public void m_5661_(Component message, boolean actionBar) {
        Host.print((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    /** Forge's reach check: the block's centre within reach (4.5, or 5 in creative) plus padding of the eyes. */
    public boolean canReach(BlockPos pos, double padding) {
        double reach = (m_7500_() ? 5.0 : 4.5) + padding;
        return new Vec3(m_20185_(), m_20186_() + 1.62, m_20189_()).m_82554_(Vec3.m_82512_(pos)) < reach;
    }

    public void jump() { f_20899_ = true; }

    @Override public void tick() {
        // Always posts LogicalSide.SERVER here; Forge reports the client side for players in a
        // client level.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, LogicalSide.SERVER, this));
        super.tick();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.SERVER, this));
    }

    @Override protected void aiStep() {
        boolean jumping = f_20899_;
        f_20899_ = false;
        if (m_20159_()) {
            if (m_6144_()) {
                m_8127_();
                m_20260_(false);
            }
            return;
        }
        Vec3 d = m_20184_();
        if (abilities.f_35935_) {
            m_20334_(0, 0, 0);
            onGround = false;
            return;
        }
        double dy = jumping && onGround ? 0.42 : d.f_82480_;
        double fromY = m_20186_(), toY = fromY + dy;
        double ground = dy <= 0 ? m_9236_().groundBetween(m_20191_(), toY, fromY) : Double.NaN;
        onGround = !Double.isNaN(ground);
        // Only y moves in this stub; x and z velocity is carried over but never applied, unlike
        // Minecraft.
        m_6034_(m_20185_(), onGround ? ground : toY, m_20189_());
        m_20334_(d.f_82479_, onGround ? 0 : (dy - 0.08) * 0.98, d.f_82481_);
    }

    @Override public String describe() { return name; }
}
