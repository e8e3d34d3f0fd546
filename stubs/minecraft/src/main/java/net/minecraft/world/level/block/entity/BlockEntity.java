/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    protected final BlockPos pos;
    protected final BlockState state;
    @Nullable protected Level level;
    @Nullable protected Component name;
    protected BlockEntity(BlockPos pos, BlockState state) { this.pos = pos; this.state = state; }
    public void m_142339_(Level level) { this.level = level; }
    /** Reads the data; CustomName for the nameable ones (as the host: a missing CustomName keeps the old name). */
    public void m_142466_(CompoundTag tag) { if (tag.m_128425_("CustomName", 8)) name = Component.Serializer.m_130701_(tag.m_128461_("CustomName")); }
    protected void saveAdditional(CompoundTag tag) { if (name != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(name)); }
    public final CompoundTag m_187482_() { CompoundTag t = new CompoundTag(); saveAdditional(t); return t; }
    public BlockPos m_58899_() { return pos; }
    @Nullable public Level m_58904_() { return level; }
    public void m_6596_() { }
}
