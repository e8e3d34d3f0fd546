/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final int maxStack, maxDamage;
    final Rarity rarity;
    private String descId;
    public Item(Item.Properties p) { maxStack = p.maxStack; maxDamage = p.maxDamage; rarity = p.rarity; }
    public Item m_5456_() { return this; }
    public boolean m_142207_(ItemStack stack, Slot slot, ClickAction action, Player player) { return false; }
    public void m_142312_(CompoundTag tag) { }
    public Holder.Reference<Item> m_204114_() { return BuiltInRegistries.ITEM.holder(this); }
    public Component m_41466_() { return Component.m_237115_(m_5524_()); }
    public String m_5524_() {
        if (descId == null) { ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this); descId = (this instanceof BlockItem ? "block." : "item.") + id.m_135827_() + "." + id.m_135815_(); }
        return descId;
    }
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand)); }
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { }
    public Component getName(ItemStack stack) { return m_41466_(); }
    public boolean isFoil(ItemStack stack) { return stack.isEnchanted(); }
    /**
     * Takes no stack and returns the base rarity; the game's getRarity(ItemStack) raises an
     * enchanted stack a step, common and uncommon to rare and rare to epic.
     */
    public Rarity getRarity() { return rarity; }
    /**
     * Gives the whole id with its namespace; the game's Item.toString gives only the path.
     */
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.m_7981_(this)); }
    public static class Properties {
        int maxStack = 64, maxDamage; Rarity rarity = Rarity.COMMON;
        /**
         * There is no check here; the game's stacksTo throws when a durability has already been
         * set.
         */
        public Item.Properties m_41487_(int maxStackSize) { maxStack = maxStackSize; return this; }
        public Item.Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; }
        public Item.Properties durability(int d) { maxDamage = d; maxStack = 1; return this; }
    }
}
