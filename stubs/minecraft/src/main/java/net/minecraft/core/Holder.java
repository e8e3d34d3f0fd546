/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();
    Optional<ResourceKey<T>> m_203543_();
    boolean m_203656_(TagKey<T> tagKey);
    /** A registered entry. */
    class Reference<T> implements Holder<T> {
        final ResourceKey<T> key; final T value;
        Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
        public T m_203334_() { return value; }
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        public boolean m_203656_(TagKey<T> tag) { return tag.members.contains(value); }
        public ResourceKey<T> key() { return key; }
    }
}
