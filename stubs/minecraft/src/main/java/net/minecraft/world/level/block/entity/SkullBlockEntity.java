/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    @Nullable private CompoundTag owner; @Nullable private String sound;
    public SkullBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    /** As the host: only a profile compound (or a legacy ExtraType name) sets the owner; missing keys keep the old values. */
    public void m_142466_(CompoundTag tag) {
        if (tag.m_128425_("SkullOwner", 10)) owner = tag.m_128469_("SkullOwner").m_6426_();
        else if (!tag.m_128461_("ExtraType").isEmpty()) { owner = new CompoundTag(); owner.m_128359_("Name", tag.m_128461_("ExtraType")); }
        if (tag.m_128425_("note_block_sound", 8)) sound = tag.m_128461_("note_block_sound");
    }
    protected void saveAdditional(CompoundTag tag) { if (owner != null) tag.m_128365_("SkullOwner", owner.m_6426_()); if (sound != null) tag.m_128359_("note_block_sound", sound); }
}
