/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.entity.decoration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemFrame extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    /** Host: a frame in the block space at pos. */
    public ItemFrame(Level level, BlockPos pos) {
        super(level);
        setPos(pos.getX() + 0.5, pos.getY() + 0.125, pos.getZ() + 0.5);
        width = height = 0.75f;
    }

    public void m_31789_(ItemStack stack, boolean updateNeighbours) { item = stack.m_41619_() ? ItemStack.f_41583_ : stack.m_255036_(1); }
    public ItemStack m_31822_() { return item; }
}
