/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BaseEntityBlock extends Block implements EntityBlock {
    private final BiFunction<BlockPos, BlockState, BlockEntity> factory;
    public BaseEntityBlock(RenderShape shape, BiFunction<BlockPos, BlockState, BlockEntity> factory, Property<?>... properties) { super(properties); this.factory = factory; renderShape = shape; }
    /**
     * Uses the given factory where the game has each subclass override this.
     */
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return factory.apply(pos, state); }
}
