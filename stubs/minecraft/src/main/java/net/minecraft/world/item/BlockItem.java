/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.Properties;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    final Block block;
    public BlockItem(Block block, Item.Properties p) { super(p); this.block = block; Item.BY_BLOCK.put(block, this); }
}
