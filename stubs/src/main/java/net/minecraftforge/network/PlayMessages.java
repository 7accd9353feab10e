// Stand-in (stubs/) for Forge's PlayMessages: only SpawnEntity's type is named, by client factories.
package net.minecraftforge.network;

public class PlayMessages {
    public static class SpawnEntity {
    }
}
