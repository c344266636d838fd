// Stand-in of Forge: folders under the game folder, which the host sets before loading mods.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR("config");

    private static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public static void loadAbsolutePaths(Path dir) { gameDir = dir.toAbsolutePath(); }
    public Path get() { return gameDir.resolve(relative); }
}
