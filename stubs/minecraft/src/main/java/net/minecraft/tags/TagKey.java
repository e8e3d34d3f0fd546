/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.tags;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private static final Map<List<Object>, TagKey<?>> ALL = new HashMap<>();
    /** Host: the tag's members (filled by the vanilla content). */
    public final Set<Object> members = new HashSet<>();
    public final ResourceLocation location;
    private TagKey(ResourceLocation location) { this.location = location; }
    @SuppressWarnings("unchecked")
    public static synchronized <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (TagKey<T>) ALL.computeIfAbsent(List.of(registry, location), k -> new TagKey<>(location));
    }
    public String toString() { return "TagKey[" + location + "]"; }
}
