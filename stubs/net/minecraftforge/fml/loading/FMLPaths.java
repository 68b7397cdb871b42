// Stand-in for Forge 47's paths, not the real loader: the game folder and its config/ folder.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of(".");

    public Path get() {
        return gameDir.resolve("config");
    }

    /** As the loader does at start: the game folder is set and its config/ folder made. */
    public static void setGameDir(Path dir) throws IOException {
        gameDir = dir;
        Files.createDirectories(CONFIGDIR.get());
    }
}
