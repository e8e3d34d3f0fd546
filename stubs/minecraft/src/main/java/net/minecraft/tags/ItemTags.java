/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    public static final TagKey<Item> f_265942_ = create("trimmable_armor");
    public static final TagKey<Item> SWORDS = create("swords");
    static TagKey<Item> create(String name) { return TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(name)); }
}
