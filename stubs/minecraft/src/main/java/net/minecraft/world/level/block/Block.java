/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;
    public RenderShape renderShape = RenderShape.MODEL;
    public Block(Property<?>... properties) {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
        for (Property<?> p : properties) m.put(p, p.def);
        // States are interned lazily per value map, even maps with foreign properties, where the
        // game builds every combination up front.
        defaultState = state(m);
    }
    /** Host: the interned state with these values. */
    public BlockState state(Map<Property<?>, Comparable<?>> values) { return states.computeIfAbsent(values, v -> new BlockState(this, v)); }
    public BlockState defaultBlockState() { return defaultState; }
    public String getDescriptionId() { ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this); return "block." + id.m_135827_() + "." + id.m_135815_(); }
    public MutableComponent m_49954_() { return Component.m_237115_(getDescriptionId()); }
    public Item m_5456_() { return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_); }
    public String toString() { return "Block{" + BuiltInRegistries.BLOCK.m_7981_(this) + "}"; }
}
