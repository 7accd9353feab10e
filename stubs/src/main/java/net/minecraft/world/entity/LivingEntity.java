// Stand-in (stubs/) for Minecraft 1.20.1's LivingEntity: attributes, health, death with Forge's death and
// drops events, the living tick event, and movement by its deltaMovement.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import standin.Host;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, Double> attributes;
    private float health;
    public float f_20902_;
    public float f_20900_;
    protected boolean f_20899_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type).values();
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Only two attributes here; Minecraft's version also adds armor, armor toughness and
        // knockback resistance.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22279_);
    }

    public double m_21133_(Attribute attribute) {
        Double value = attributes.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute.descriptionId());
        return value;
    }

    public float m_21223_() { return health; }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public void m_21153_(float health) { this.health = Math.max(0, Math.min(health, m_21233_())); }

    public void m_5634_(float amount) {
        if (health > 0) m_21153_(health + amount);
    }

    public ItemStack m_21205_() { return ItemStack.f_41583_; }

    public ItemStack m_21206_() { return ItemStack.f_41583_; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (isRemoved() || health <= 0) return false;
        m_21153_(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        Host.print(describe() + " died");
        // Drops start empty unless a handler adds some; Minecraft fills them from the loot table
        // and equipment first.
        List<ItemEntity> drops = new ArrayList<>();
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, drops))) drops.forEach(m_9236_()::m_7967_);
        // Minecraft keeps the dead entity 20 ticks for its death animation before removing it.
        discard();
    }

    public void kill() { m_6469_(m_269291_().m_269064_(), Float.MAX_VALUE); }

    @Override public void tick() {
        super.tick();
        if (!MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) aiStep();
    }

    protected void aiStep() {
        Vec3 d = m_20184_();
        m_6034_(m_20185_() + d.f_82479_, m_20186_() + d.f_82480_, m_20189_() + d.f_82481_);
    }
}
