/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    final int maxLevel; final Predicate<Item> category; final String group; final boolean curse;
    /** group: enchantments of one non-null group exclude each other. */
    public Enchantment(int maxLevel, Predicate<Item> category, @Nullable String group, boolean curse) { this.maxLevel = maxLevel; this.category = category; this.group = group; this.curse = curse; }
    /**
     * Compatibility comes only from a shared group here, where the game asks each enchantment's
     * own compatibility check both ways.
     */
    public final boolean m_44695_(Enchantment other) { return this != other && (group == null || !group.equals(other.group)); }
    public String m_44704_() { ResourceLocation k = BuiltInRegistries.ENCHANTMENT.m_7981_(this); return "enchantment." + k.m_135827_() + "." + k.m_135815_(); }
    public boolean m_6081_(ItemStack stack) { return category.test(stack.m_41720_()); }
    public int m_6586_() { return maxLevel; }
    public boolean m_6589_() { return curse; }
}
