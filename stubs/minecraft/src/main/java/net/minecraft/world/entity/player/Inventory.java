/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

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
    /** Adds as the host: damaged items whole into a free main slot; others top up the selected slot, the off hand,
     *  then main stacks, then fill free main slots; in creative what does not fit is voided. True when nothing is left. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        fit(stack);
        if (!stack.m_41619_() && f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41619_();
    }
    /** Host: a closed window's carried stack goes back in as add puts it; what does not fit is dropped, in creative too. */
    void placeBack(ItemStack stack) { fit(stack); f_35978_.m_36176_(stack, false); }
    private void fit(ItemStack stack) {
        if (stack.m_41763_() && stack.m_41773_() > 0) {
            int f = free();
            if (f >= 0) { items[f] = stack.m_41777_(); stack.m_41764_(0); }
        } else for (int before = -1; !stack.m_41619_() && stack.m_41613_() != before; ) { before = stack.m_41613_(); addResource(stack); }
    }
    private void addResource(ItemStack stack) {
        int i = room(f_35977_, stack) ? f_35977_ : room(40, stack) ? 40 : -1;
        for (int j = 0; j < 36 && i < 0; j++) if (room(j, stack)) i = j;
        if (i < 0 && (i = free()) < 0) return;
        if (items[i].m_41619_()) items[i] = stack.m_255036_(0);
        ItemStack s = items[i];
        int n = Math.min(stack.m_41613_(), Math.min(s.m_41741_(), 64) - s.m_41613_());
        s.m_41764_(s.m_41613_() + n);
        stack.m_41774_(n);
    }
    private boolean room(int i, ItemStack stack) {
        ItemStack s = items[i];
        return !s.m_41619_() && ItemStack.isSameItemSameTags(s, stack) && s.m_41741_() > 1 && !(s.m_41763_() && s.m_41773_() > 0)
            && s.m_41613_() < Math.min(s.m_41741_(), 64);
    }
    private int free() { for (int i = 0; i < 36; i++) if (items[i].m_41619_()) return i; return -1; }
}
