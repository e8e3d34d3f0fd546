/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.config;

import java.util.function.Function;

/** One option: path, default, comment; get() gives the value read by register(). */
public final class ConfigOption<T> {
    final String path, comment;
    final T def;
    final Function<Object, T> parse;
    /** Client options: true when the option changes what the world shows (not just the editor). */
    public final boolean world;
    volatile T value;

    ConfigOption(String path, T def, String comment, Function<Object, T> parse, boolean world) {
        this.path = path; this.def = def; this.comment = comment; this.parse = parse; this.world = world; value = def;
    }

    public T get() { return value; }

    /** The value as written to TOML (enums by name). */
    Object raw(T v) { return v instanceof Enum<?> e ? e.name() : v; }
}
