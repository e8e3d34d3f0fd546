/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Nameable;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlockEntity extends BlockEntity implements Nameable {
    @Nullable private ListTag patterns;
    public BannerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public void m_142466_(CompoundTag tag) { super.m_142466_(tag); patterns = tag.m_128437_("Patterns", 10).m_6426_(); }
    protected void saveAdditional(CompoundTag tag) { super.saveAdditional(tag); if (patterns != null) tag.m_128365_("Patterns", patterns.m_6426_()); }
}
