/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.Properties;

public class PotionItem extends Item {
    public PotionItem(Item.Properties p) { super(p); }
}
