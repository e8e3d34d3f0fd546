/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class Property<T extends Comparable<T>> {
    final String name; final List<T> values; public final T def;
    public Property(String name, List<T> values, T def) { this.name = name; this.values = values; this.def = def; }
    public String m_61708_() { return name; }
    public Collection<T> m_6908_() { return values; }
    /**
     * Enum values are named by their lowercased constant name, whereas the game's enum properties
     * use each value's serialized name.
     */
    public String m_6940_(T value) { return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value); }
    public Optional<T> getValue(String text) { return values.stream().filter(v -> m_6940_(v).equals(text)).findFirst(); }
    public static Property<Boolean> bool(String name) { return new Property<>(name, List.of(true, false), false); }
    public static Property<Integer> ints(String name, int min, int max) {
        List<Integer> v = new ArrayList<>(); for (int i = min; i <= max; i++) v.add(i);
        return new Property<>(name, List.copyOf(v), min);
    }
    @SafeVarargs public static <E extends Enum<E>> Property<E> enums(String name, E... values) { return new Property<>(name, List.of(values), values[0]); }
    public String toString() { return name; }
}
