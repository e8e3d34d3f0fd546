/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** 41 slots: 0-35 main (0-8 hotbar), 36-39 armour feet..head, 40 off hand. */
public class Inventory implements Container {
    public int f_35977_;
    public final Player f_35978_;
    private final ItemStack[] items = new ItemStack[41];

    public Inventory(Player player) { f_35978_ = player; Arrays.fill(items, ItemStack.f_41583_); }

    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack m_36056_() { return items[f_35977_]; }
    /** Merges into matching main stacks, then fills free main slots; true when all of it fit. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = items[i];
            if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack)) {
                int n = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                if (n > 0) { s.m_41764_(s.m_41613_() + n); stack.m_41774_(n); }
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                int n = Math.min(stack.m_41613_(), stack.m_41741_());
                items[i] = stack.m_255036_(n);
                stack.m_41774_(n);
            }
        }
        return stack.m_41619_();
    }
}
