/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.armortrim.TrimPattern;

public interface RegistryAccess extends HolderLookup.Provider {
    /** Host: the one registry access every level returns (built-in registries plus data-pack trims). */
    RegistryAccess BUILTIN = new RegistryAccess() {};
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> registryKey) { return lookupOrThrow(registryKey); }
    @SuppressWarnings("unchecked")
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        if ((Object) key == Registries.f_266063_ || (Object) key == Registries.f_266076_) TrimPattern.bootstrap();
        Registry<T> r = (Registry<T>) BuiltInRegistries.BY_KEY.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key);
        return r;
    }
}
