/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.locale;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** en_us translations from every assets/NAMESPACE/lang/en_us.json on the classpath, loaded once (%d and %f read as %s, as in the host). */
public class Language {
    private static Language instance;
    private final Map<String, String> map = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    public String getOrDefault(String key) { return map.getOrDefault(key, key); }

    /** The text as styled code points, left to right. */
    public FormattedCharSequence getVisualOrder(FormattedText text) {
        // Every character is passed on as is with the text's style, so section-sign formatting
        // codes stay in the output here; the game's default language reads them as style changes
        // and drops them.
        return sink -> text.visit((style, s) -> {
            for (int i = 0, c; i < s.length(); i += Character.charCount(c))
                if (!sink.accept(i, style, c = s.codePointAt(i))) return Optional.of(false);
            return Optional.empty();
        }, Style.f_131099_).isEmpty();
    }

    private void load() {
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URI u = roots.nextElement().toURI();
                if ("jar".equals(u.getScheme())) {
                    try {
                        FileSystems.newFileSystem(u, Map.of());
                    } catch (FileSystemAlreadyExistsException e) {
                        // already open
                    }
                }
                try (Stream<Path> dirs = Files.list(Paths.get(u))) {
                    for (Path f : (Iterable<Path>) dirs.map(d -> d.resolve("lang/en_us.json")).filter(Files::isRegularFile)::iterator) {
                        try (Reader r = Files.newBufferedReader(f)) {
                            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString().replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s")));
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.getLogger().error("Could not load translations", e);
        }
    }
}
