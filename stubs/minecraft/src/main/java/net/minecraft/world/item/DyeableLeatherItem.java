/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public interface DyeableLeatherItem {
    default int m_41121_(ItemStack stack) {
        CompoundTag d = stack.m_41737_("display");
        return d != null && d.m_128425_("color", 99) ? d.m_128451_("color") : 0xA06540;
    }
}
