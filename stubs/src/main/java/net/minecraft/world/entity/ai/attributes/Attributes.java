// Stand-in (stubs/) for Minecraft 1.20.1's Attributes: the ones the mod's entities set.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20);
    public static final Attribute f_22279_ = new Attribute("attribute.name.generic.movement_speed", 0.7);

    private Attributes() {}
}
