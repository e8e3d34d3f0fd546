/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

/** A registry in registration order; serves both the vanilla and the Forge view. */
public class MappedRegistry<T> implements Registry<T>, IForgeRegistry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    private final String defaultId;
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, @Nullable String defaultId) { this.key = key; this.defaultId = defaultId; }
    public ResourceKey<? extends Registry<T>> key() { return key; }
    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id silently replaces the earlier value, whose holder stays in holders. The
        // game's registry rejects duplicate keys, and rejects any registration once it is frozen.
        byId.put(id, value);
        holders.put(value, new Holder.Reference<>(ResourceKey.m_135785_(key, id), value));
        return value;
    }
    public <V extends T> V register(String id, V value) { return register(new ResourceLocation(id), value); }
    public Holder.Reference<T> holder(T value) { return holders.get(value); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { T v = byId.get(k.m_135782_()); return v == null ? Optional.empty() : Optional.of(holders.get(v)); }
    public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byId.keySet()); }
    public T m_7745_(ResourceLocation name) { T v = name == null ? null : byId.get(name); return v != null || defaultId == null ? v : byId.get(new ResourceLocation(defaultId)); }
    public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = holders.get(value); return h == null ? null : h.key.m_135782_(); }
    public ResourceLocation getKey(T value) { return m_7981_(value); }
    public T getValue(ResourceLocation id) { return m_7745_(id); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Collection<T> getValues() { return Collections.unmodifiableCollection(byId.values()); }
    public Iterator<T> iterator() { return getValues().iterator(); }
}
