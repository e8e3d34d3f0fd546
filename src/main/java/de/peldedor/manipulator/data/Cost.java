/*
 * Computes the experience cost of turning one stack into another. It is zero unless caps.survival
 * is set and the stacks differ per ItemStack.m_41728_. Otherwise the cost is costChange, plus
 * costEnchant per gained enchantment level, plus costAttribute per new attribute modifier, plus
 * costMaterial when the item itself changed.
 */
package de.peldedor.manipulator.data;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/** Experience cost of an edit in survival mode. */
public final class Cost {
    private Cost() {
    }

    public static int of(ItemStack before, ItemStack after, Caps caps) {
        if (!caps.survival()) return 0;
        boolean changed = !ItemStack.m_41728_(before, after);
        if (!changed) return 0;
        int cost = caps.costChange();
        Map<Enchantment, Integer> old = EnchantmentHelper.m_44831_(before);
        for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.m_44831_(after).entrySet()) {
            // Only gains cost. Raising a level from 2 to 4 with costEnchant 3 adds (4 - 2) * 3 =
            // 6; lowering or removing a level adds nothing.
            cost += Math.max(0, e.getValue() - old.getOrDefault(e.getKey(), 0)) * caps.costEnchant();
        }
        cost += Math.max(0, newModifiers(before, after)) * caps.costAttribute();
        if (before.m_41720_() != after.m_41720_()) cost += caps.costMaterial();
        return cost;
    }

    /** Number of attribute modifiers on {@code after} that are not on {@code before}. */
    public static int newModifiers(ItemStack before, ItemStack after) {
        Set<String> old = new HashSet<>();
        if (before.m_41783_() != null) {
            // Type 10 reads the list as compound entries; keys from before are collected into a
            // set for lookup.
            before.m_41783_().m_128437_("AttributeModifiers", 10).forEach(t -> old.add(uuid(t)));
        }
        int n = 0;
        if (after.m_41783_() != null) {
            for (Tag t : after.m_41783_().m_128437_("AttributeModifiers", 10)) {
                // Each after entry whose key is not in the old set counts. Two identical new
                // entries count twice.
                if (!old.contains(uuid(t))) n++;
            }
        }
        return n;
    }

    private static String uuid(Tag t) {
        CompoundTag c = (CompoundTag) t;
        // A modifier with a UUID is keyed by its int-array text. Otherwise the key is name,
        // amount, operation and slot joined by "/".
        return c.m_128441_("UUID") ? Arrays.toString(c.m_128465_("UUID"))
                // modifiers without a UUID are identified by their contents
                : c.m_128461_("AttributeName") + "/" + c.m_128461_("Name") + "/"
                + c.m_128459_("Amount") + "/" + c.m_128451_("Operation") + "/" + c.m_128461_("Slot");
    }
}
