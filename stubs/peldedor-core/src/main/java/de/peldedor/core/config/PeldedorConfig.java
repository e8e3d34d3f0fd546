/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.config;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import net.minecraftforge.fml.loading.FMLPaths;

/** A mod's options, read from and written to {@code <mod>-server.toml} and {@code <mod>-client.toml} in the config folder. */
public final class PeldedorConfig {
    private final String modId;
    private final List<ConfigOption<?>> server = new ArrayList<>(), client = new ArrayList<>();

    private PeldedorConfig(String modId) { this.modId = modId; }

    public static PeldedorConfig create(String modId) { return new PeldedorConfig(modId); }

    private <T> ConfigOption<T> add(List<ConfigOption<?>> to, ConfigOption<T> o) { to.add(o); return o; }

    public <E extends Enum<E>> ConfigOption<E> serverEnum(String path, E def, String comment) {
        E[] all = def.getDeclaringClass().getEnumConstants();
        return add(server, new ConfigOption<>(path, def, comment + "\nAllowed Values: "
                + Arrays.stream(all).map(Enum::name).collect(Collectors.joining(", ")),
                o -> Arrays.stream(all).filter(e -> e == o || e.name().equalsIgnoreCase(String.valueOf(o))).findFirst().orElse(null), false));
    }

    public ConfigOption<Boolean> serverBool(String path, boolean def, String comment) {
        return add(server, new ConfigOption<>(path, def, comment, o -> o instanceof Boolean b ? b : null, false));
    }

    public ConfigOption<Integer> serverInt(String path, int def, int min, int max, String comment) {
        return add(server, new ConfigOption<>(path, def, comment + "\nRange: " + min + " ~ " + max,
                o -> o instanceof Number n && n.doubleValue() == n.longValue() && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null, false));
    }

    public ConfigOption<List<String>> serverStringList(String path, List<String> def, String comment) {
        return add(server, new ConfigOption<>(path, List.copyOf(def), comment,
                o -> o instanceof List<?> l && l.stream().allMatch(e -> e instanceof String) ? l.stream().map(String::valueOf).toList() : null, false));
    }

    /** {@code world}: the option changes what the world shows (outlines, worn looks), not only the editor. */
    public ConfigOption<Boolean> clientBool(String path, boolean def, String comment, boolean world) {
        return add(client, new ConfigOption<>(path, def, comment, o -> o instanceof Boolean b ? b : null, world));
    }

    /** Reads both files; missing or bad values take their default and the file is (re)written. */
    public void register() {
        load(FMLPaths.CONFIGDIR.get().resolve(modId + "-server.toml"), server);
        load(FMLPaths.CONFIGDIR.get().resolve(modId + "-client.toml"), client);
    }

    private static void load(Path file, List<ConfigOption<?>> options) {
        CommentedConfig cfg = TomlFormat.newConfig(LinkedHashMap::new);
        boolean dirty = true;
        if (Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file)) { new TomlParser().parse(r, cfg, ParsingMode.REPLACE); dirty = false; }
            catch (Exception e) { cfg.clear(); }
        }
        for (ConfigOption<?> o : options) dirty |= read(cfg, o);
        if (!dirty) return;
        try {
            Files.createDirectories(file.getParent());
            try (Writer w = Files.newBufferedWriter(file)) { new TomlWriter().write(cfg, w); }
        } catch (IOException e) { throw new RuntimeException("Cannot write config " + file, e); }
    }

    private static <T> boolean read(CommentedConfig cfg, ConfigOption<T> o) {
        T v = o.parse.apply(cfg.get(o.path));
        boolean bad = v == null;
        o.value = bad ? o.def : v;
        if (bad) cfg.set(o.path, o.raw(o.def) instanceof List<?> l ? new ArrayList<>(l) : o.raw(o.def));
        String c = " " + o.comment.replace("\n", "\n ");
        bad |= !c.equals(cfg.getComment(o.path));
        cfg.setComment(o.path, c);
        return bad;
    }
}
