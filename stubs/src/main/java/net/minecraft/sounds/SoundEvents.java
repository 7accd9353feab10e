// Stand-in (stubs/) for Minecraft 1.20.1's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11852_ = new SoundEvent(new ResourceLocation("entity.enderman.teleport"));
    public static final SoundEvent f_12442_ = new SoundEvent(new ResourceLocation("block.stone.break"));

    private SoundEvents() {}
}
