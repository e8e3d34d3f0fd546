/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public interface LevelReader extends BlockGetter {
    RegistryAccess m_9598_();
    default <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registryKey) {
        return m_9598_().<T>m_175515_(registryKey);
    }
    boolean m_5776_();
}
