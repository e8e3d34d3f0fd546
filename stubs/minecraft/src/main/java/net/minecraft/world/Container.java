/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    default boolean m_6542_(Player player) { return true; }
    default void m_6596_() { }
    int m_6643_();
    void m_6836_(int slot, ItemStack stack);
    ItemStack m_8020_(int slot);
}
