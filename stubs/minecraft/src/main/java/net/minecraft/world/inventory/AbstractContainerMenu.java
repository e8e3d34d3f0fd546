/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = new NonNullList<>();
    public final int f_38840_;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) { f_38840_ = containerId; }

    protected void addSlots(Container c, int from, int to) {
        for (int i = from; i < to; i++) addSlot(new Slot(c, i));
    }
    protected Slot addSlot(Slot slot) { slot.f_40219_ = f_38839_.size(); f_38839_.add(slot); return slot; }
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }
    /** A click on a slot (button 1 = right): the carried item may take it, else pick up, put down or swap. */
    public void clicked(int slotIndex, int button, Player player) {
        // Only pickup clicks exist here, with no click type, slot permission check or slot size
        // limit, and the slot's item is never asked to absorb the carried one as in the host.
        Slot slot = f_38839_.get(slotIndex);
        ItemStack c = carried, in = slot.m_7993_();
        if (!c.m_41619_() && c.m_41720_().m_142207_(c, slot, button == 1 ? ClickAction.SECONDARY : ClickAction.PRIMARY, player)) return;
        if (c.m_41619_()) {
            if (in.m_41619_()) return;
            int n = button == 1 ? (in.m_41613_() + 1) / 2 : in.m_41613_();
            carried = in.m_255036_(n);
            in.m_41774_(n);
            slot.set(in.m_41619_() ? ItemStack.f_41583_ : in);
        } else if (in.m_41619_() || ItemStack.isSameItemSameTags(in, c)) {
            int have = in.m_41619_() ? 0 : in.m_41613_();
            int n = Math.min(button == 1 ? 1 : c.m_41613_(), c.m_41741_() - have);
            if (n <= 0) return;
            slot.set(c.m_255036_(have + n));
            c.m_41774_(n);
            if (c.m_41619_()) carried = ItemStack.f_41583_;
        } else {
            slot.set(c);
            carried = in;
        }
    }
}
