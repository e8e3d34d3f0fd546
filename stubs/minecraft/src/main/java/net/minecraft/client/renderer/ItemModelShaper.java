/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.Item;

public class ItemModelShaper {
    private static final BakedModel PLAIN = new BakedModel() {};

    public BakedModel m_109394_(Item item) { return PLAIN; }
}
