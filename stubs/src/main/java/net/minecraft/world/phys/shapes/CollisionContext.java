// Stand-in (stubs/) for Minecraft 1.20.1's CollisionContext: only its type is passed around.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {};

    static CollisionContext m_82749_() { return EMPTY; }
}
