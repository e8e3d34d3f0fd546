/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BeaconBlockEntity;

public class BeaconBlock extends BaseEntityBlock {
    public BeaconBlock() { super(RenderShape.MODEL, BeaconBlockEntity::new); }
}
