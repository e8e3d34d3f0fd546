/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    private static final String[] KEYS = {"Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount", "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"};
    /** The key whose presence makes the host read each value (Delay always; its group leader for the others). */
    private static final int[] LEAD = {-1, 1, 1, 1, 4, 4, 6};
    private final short[] vals = {20, 200, 800, 4, 6, 16, 4};
    private CompoundTag entity = new CompoundTag();
    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); entity.m_128359_("id", "minecraft:pig"); }
    /** As the host: SpawnData's entity is kept whole (not checked), values are read by groups. */
    public void m_142466_(CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) if (LEAD[i] < 0 || tag.m_128425_(KEYS[LEAD[i]], 99)) vals[i] = tag.m_128448_(KEYS[i]);
        if (tag.m_128425_("SpawnData", 10)) entity = tag.m_128469_("SpawnData").m_128469_("entity").m_6426_();
    }
    protected void saveAdditional(CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) tag.m_128376_(KEYS[i], vals[i]);
        CompoundTag d = new CompoundTag();
        d.m_128365_("entity", entity.m_6426_()); tag.m_128365_("SpawnData", d);
    }
}
