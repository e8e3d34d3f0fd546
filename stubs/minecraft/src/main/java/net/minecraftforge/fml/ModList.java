/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }

    /** Host: reads every META-INF/mods.toml on the classpath. */
    public void load() throws IOException {
        mods.clear();
        var urls = Thread.currentThread().getContextClassLoader().getResources("META-INF/mods.toml");
        while (urls.hasMoreElements()) {
            try (Reader in = new InputStreamReader(urls.nextElement().openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                List<com.electronwill.nightconfig.core.Config> list = new com.electronwill.nightconfig.toml.TomlParser().parse(in).get("mods");
                for (var m : list == null ? List.<com.electronwill.nightconfig.core.Config>of() : list) {
                    String id = m.get("modId");
                    // Keeps the version as raw text; Forge instead fills in ${file.jarVersion}
                    // from the jar manifest and returns an ArtifactVersion.
                    mods.put(id, new ModContainer(id, m.getOrElse("displayName", id), String.valueOf(m.getOrElse("version", "1"))));
                }
            }
        }
    }
}
