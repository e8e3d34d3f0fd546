/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container f_40218_;
    public int f_40219_;
    private final int slot;

    public Slot(Container container, int slot) { f_40218_ = container; this.slot = slot; }

    public int m_150661_() { return slot; }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public ItemStack m_7993_() { return f_40218_.m_8020_(slot); }
    public void set(ItemStack stack) { f_40218_.m_6836_(slot, stack); f_40218_.m_6596_(); }
}
