/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockBehaviour {
    public static abstract class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        protected BlockState other(Map<Property<?>, Comparable<?>> values) { return owner.state(values); }
        public boolean m_60713_(Block block) { return owner == block; }
        public Block m_60734_() { return owner; }
        /**
         * Reads one field of the block, so unlike the game the shape cannot vary with the state's
         * property values.
         */
        public RenderShape m_60799_() { return owner.renderShape; }
    }
}
