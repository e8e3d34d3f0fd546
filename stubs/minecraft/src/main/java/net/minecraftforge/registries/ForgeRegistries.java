/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.registries;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public class ForgeRegistries {
    /**
     * Each field here is the vanilla built-in registry itself, while in Forge these are separate
     * Forge registry objects wrapping the vanilla ones.
     */
    public static final IForgeRegistry<Block> BLOCKS = BuiltInRegistries.BLOCK;
    public static final IForgeRegistry<Item> ITEMS = BuiltInRegistries.ITEM;
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = BuiltInRegistries.ENCHANTMENT;
    public static final IForgeRegistry<Attribute> ATTRIBUTES = BuiltInRegistries.ATTRIBUTE;
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = BuiltInRegistries.MOB_EFFECT;
    public static final IForgeRegistry<Potion> POTIONS = BuiltInRegistries.POTION;
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = BuiltInRegistries.ENTITY_TYPE;
    /** Host: every registry, in the order RegisterEvent visits them. */
    public static final List<IForgeRegistry<?>> ALL = List.of(BLOCKS, ITEMS, ENCHANTMENTS, ATTRIBUTES, MOB_EFFECTS, POTIONS, ENTITY_TYPES);
}
