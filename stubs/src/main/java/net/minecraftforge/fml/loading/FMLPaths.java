// Stand-in (stubs/) for Forge's FMLPaths: the game dir and its config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path root) { gameDir = root.toAbsolutePath().normalize(); }

    public Path get() { return gameDir.resolve(relative); }
}
