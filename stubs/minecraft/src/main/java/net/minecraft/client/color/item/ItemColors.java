/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Item tint lookup (a mixin target); no tint providers are registered here. */
public class ItemColors {
    public int getColor(ItemStack stack, int layer) { return -1; }
}
