/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;
import net.minecraft.core.HolderLookup;

/** NBT ops that also carry the registries, for codecs that look up holders. */
public class RegistryOps<T> implements DynamicOps<T> {
    private final HolderLookup.Provider lookupProvider;
    private RegistryOps(HolderLookup.Provider lookupProvider) { this.lookupProvider = lookupProvider; }
    public static <T> RegistryOps<T> m_255058_(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) { return new RegistryOps<>(lookupProvider); }
    public HolderLookup.Provider lookupProvider() { return lookupProvider; }
}
