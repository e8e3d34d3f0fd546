/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.block.state.properties.Property;

public class Blocks {
    public static final Property<Direction> FACING = Property.enums("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final Property<Boolean> LIT = Property.bool("lit"), WATERLOGGED = Property.bool("waterlogged");
    public static final Property<Integer> ROTATION = Property.ints("rotation", 0, 15);
    public static final Block AIR = reg("air", new Block());
    public static final Block STONE = reg("stone", new Block());
    /**
     * Unlike the game's furnace, a plain block with no block entity.
     */
    public static final Block FURNACE = reg("furnace", new Block(FACING, LIT));
    /**
     * The game's chest also has a single/left/right type property.
     */
    public static final Block CHEST = reg("chest", new BaseEntityBlock(RenderShape.ENTITYBLOCK_ANIMATED, ChestBlockEntity::new, FACING, WATERLOGGED));
    public static final Block OAK_SIGN = reg("oak_sign", new BaseEntityBlock(RenderShape.INVISIBLE, SignBlockEntity::new, ROTATION, WATERLOGGED));
    public static final Block SPAWNER = reg("spawner", new BaseEntityBlock(RenderShape.MODEL, SpawnerBlockEntity::new));
    public static final Block BEACON = reg("beacon", new BeaconBlock());
    public static final Block WHITE_BANNER = reg("white_banner", new AbstractBannerBlock(DyeColor.WHITE, ROTATION));
    public static final Block f_50316_ = reg("player_head", new BaseEntityBlock(RenderShape.INVISIBLE, SkullBlockEntity::new, ROTATION));
    public static final Block f_50317_ = reg("player_wall_head", new BaseEntityBlock(RenderShape.INVISIBLE, SkullBlockEntity::new, FACING));
    /**
     * Unlike the game's command block, plain: no block entity, facing or conditional property.
     */
    public static final Block COMMAND_BLOCK = reg("command_block", new Block());
    static { AIR.renderShape = RenderShape.INVISIBLE; }
    static Block reg(String id, Block b) { return BuiltInRegistries.BLOCK.register(id, b); }
}
