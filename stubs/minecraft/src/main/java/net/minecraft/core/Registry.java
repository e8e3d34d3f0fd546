/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends HolderLookup<T>, Iterable<T> {
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
    Set<ResourceLocation> m_6566_();
    @Nullable T m_7745_(@Nullable ResourceLocation name);
    @Nullable ResourceLocation m_7981_(T value);
    default Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return m_203636_(key); }
}
