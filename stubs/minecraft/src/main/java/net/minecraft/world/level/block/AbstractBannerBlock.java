/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.state.properties.Property;

public class AbstractBannerBlock extends BaseEntityBlock {
    final DyeColor color;
    public AbstractBannerBlock(DyeColor color, Property<?>... properties) { super(RenderShape.INVISIBLE, BannerBlockEntity::new, properties); this.color = color; }
    public DyeColor getColor() { return color; }
}
