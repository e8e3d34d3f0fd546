/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> COMBAT = key("combat");
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = key("op_blocks");
    /** Host: every tab key, for BuildCreativeModeTabContentsEvent. */
    public static final List<ResourceKey<CreativeModeTab>> KEYS = List.of(f_256869_, COMBAT, OP_BLOCKS);
    static ResourceKey<CreativeModeTab> key(String id) { return ResourceKey.m_135785_(Registries.CREATIVE_MODE_TAB, new ResourceLocation(id)); }
}
