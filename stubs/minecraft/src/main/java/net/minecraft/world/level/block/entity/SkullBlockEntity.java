/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SkullBlockEntity extends BlockEntity {
    @Nullable private CompoundTag owner; @Nullable private String sound;
    public SkullBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public void m_142466_(CompoundTag tag) {
        owner = tag.m_128425_("SkullOwner", 10) ? tag.m_128469_("SkullOwner").m_6426_() : null;
        if (owner == null && tag.m_128425_("SkullOwner", 8)) { owner = new CompoundTag(); owner.m_128359_("Name", tag.m_128461_("SkullOwner")); }
        sound = tag.m_128425_("note_block_sound", 8) ? tag.m_128461_("note_block_sound") : null;
    }
    protected void saveAdditional(CompoundTag tag) { if (owner != null) tag.m_128365_("SkullOwner", owner.m_6426_()); if (sound != null) tag.m_128359_("note_block_sound", sound); }
}
