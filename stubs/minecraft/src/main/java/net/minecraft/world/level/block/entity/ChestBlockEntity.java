/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.Container;
import net.minecraft.world.Nameable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container, Nameable {
    private final ItemStack[] items = new ItemStack[27];
    public ChestBlockEntity(BlockPos pos, BlockState state) { super(pos, state); Arrays.fill(items, ItemStack.f_41583_); }
    public int m_6643_() { return items.length; }
    public ItemStack m_8020_(int slot) { return items[slot]; }
    public void m_6836_(int slot, ItemStack stack) { items[slot] = stack; }
    /**
     * Always true here, whereas the game's chest checks that the block entity is still in the
     * level and the player close enough.
     */
    public boolean m_6542_(Player player) { return true; }
    /**
     * Ignores the custom name and loot table, both of which the game's chest reads on load.
     */
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        Arrays.fill(items, ItemStack.f_41583_);
        for (Tag t : tag.m_128437_("Items", 10)) {
            CompoundTag c = (CompoundTag) t; int slot = c.m_128445_("Slot") & 255;
            if (slot < items.length) items[slot] = ItemStack.m_41712_(c);
        }
    }
    protected void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        ListTag list = new ListTag();
        for (int i = 0; i < items.length; i++) if (!items[i].m_41619_()) { CompoundTag c = new CompoundTag(); c.m_128344_("Slot", (byte) i); list.add(items[i].m_41739_(c)); }
        tag.m_128365_("Items", list);
    }
}
