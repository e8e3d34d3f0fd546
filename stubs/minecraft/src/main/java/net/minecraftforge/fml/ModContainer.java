/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.fml;

/** One loaded mod from a mods.toml; serves as its own mod info. */
public class ModContainer {
    private final String modId, displayName, version;

    public ModContainer(String modId, String displayName, String version) {
        this.modId = modId;
        this.displayName = displayName;
        this.version = version;
    }

    public ModContainer getModInfo() { return this; }
    public String getVersion() { return version; }
}
