// Stand-in (stubs/) for Minecraft 1.20.1's Entity: position, movement, riding and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import standin.Host;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    /**
     * Stays -1 until assignId is called; Minecraft gives each entity an id from a shared counter
     * at construction.
     */
    private int id = -1;
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    protected boolean onGround;
    private boolean shiftKeyDown;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    private boolean removed;
    public int f_19797_;
    public float f_19789_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() { return type; }

    public int getId() { return id; }

    public void assignId() { id = nextId++; }

    public UUID m_20148_() { return uuid; }

    protected void setUUID(UUID uuid) { this.uuid = uuid; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public Vec3 position() { return new Vec3(x, y, z); }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Minecraft's setPos does not move passengers; it places them each tick from riding
        // offsets, not the vehicle's full height.
        for (Entity p : passengers) p.m_6034_(x, y + type.height, z);
    }

    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public boolean m_20096_() { return onGround; }

    public boolean m_6144_() { return shiftKeyDown; }

    public void m_20260_(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public boolean m_20159_() { return vehicle != null; }

    public Entity m_20202_() { return vehicle; }

    public List<Entity> getPassengers() { return passengers; }

    public boolean m_20329_(Entity vehicle) {
        // Minecraft also refuses the vehicle already ridden, a vehicle riding this entity further
        // up, or one that can't take it; only these two cases are checked here.
        if (vehicle == this || vehicle.removed) return false;
        m_8127_();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_6034_(vehicle.x, vehicle.y, vehicle.z);
        Host.print(describe() + " mounts " + vehicle.describe());
        return true;
    }

    public void m_8127_() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        Host.print(describe() + " dismounts " + vehicle.describe());
        vehicle = null;
    }

    public float m_20270_(Entity other) { return (float) position().m_82554_(other.position()); }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public CompoundTag getPersistentData() { return persistentData; }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        m_8127_();
        new ArrayList<>(passengers).forEach(Entity::m_8127_);
    }

    public void tick() { f_19797_++; }

    public String describe() { return "#" + id + " " + type; }
}
