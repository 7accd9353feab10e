// Stand-in (stubs/) for Minecraft 1.20.1's EntityRendererProvider: makes an entity's renderer at client start.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
    }
}
