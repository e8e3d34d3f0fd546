/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    private static final String[] KEYS = {"Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount", "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"};
    private final short[] vals = {20, 200, 800, 4, 6, 16, 4};
    private String entity = "minecraft:pig";
    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public void m_142466_(CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) if (tag.m_128425_(KEYS[i], 99)) vals[i] = tag.m_128448_(KEYS[i]);
        String id = tag.m_128469_("SpawnData").m_128469_("entity").m_128461_("id");
        if (EntityType.m_20632_(id).isPresent()) entity = id;
    }
    protected void saveAdditional(CompoundTag tag) {
        for (int i = 0; i < KEYS.length; i++) tag.m_128376_(KEYS[i], vals[i]);
        CompoundTag e = new CompoundTag(), d = new CompoundTag();
        e.m_128359_("id", entity); d.m_128365_("entity", e); tag.m_128365_("SpawnData", d);
    }
}
