/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

/** Folders of the game; StandInLoader sets them. */
public enum FMLPaths {
    GAMEDIR, CONFIGDIR;

    private Path path;

    public Path get() { return path; }

    public static void setup(Path gameDir) {
        GAMEDIR.path = gameDir;
        CONFIGDIR.path = gameDir.resolve("config");
    }
}
