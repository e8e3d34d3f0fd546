/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** A level: block states, block entities and entities by id. */
public abstract class Level implements LevelReader, LevelWriter {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /** Host: the entities by id, and each position sendBlockUpdated reported. */
    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final List<BlockPos> updates = new ArrayList<>();

    protected Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public BlockState m_8055_(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s != null ? s : Blocks.AIR.defaultBlockState();
    }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    /** Sets the state; a new block that is an EntityBlock gets its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        if (old.m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        if (state.m_60734_() instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
            BlockEntity be = eb.m_142194_(pos, state);
            if (be != null) {
                be.m_142339_(this);
                blockEntities.put(pos, be);
            }
        }
        // Only flag bit 2 counts, and it just records the position; neighbor updates and the
        // game's other block-setting effects never run.
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        return true;
    }
    /**
     * Checks Y alone against a fixed -64 to 319; the game also bounds X and Z and takes the height
     * from the dimension.
     */
    public boolean m_46749_(BlockPos pos) { return pos.getY() >= -64 && pos.getY() < 320; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public boolean addFreshEntity(Entity e) { entities.put(e.m_19879_(), e); return true; }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (e != except && e.m_6084_() && e.m_20191_().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) { updates.add(pos); }
    public boolean m_7966_(Player player, BlockPos pos) { return true; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
}
