/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class EnchantmentHelper {
    public static int m_182438_(CompoundTag tag) { return java.lang.Math.max(0, java.lang.Math.min(255, tag.m_128451_("lvl"))); }
    public static CompoundTag m_182443_(@Nullable ResourceLocation id, int level) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        t.m_128376_("lvl", (short) level);
        return t;
    }
    @Nullable public static ResourceLocation m_182446_(CompoundTag tag) { return ResourceLocation.m_135820_(tag.m_128461_("id")); }
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        CompoundTag t = stack.m_41783_();
        if (t == null) return out;
        for (Tag e : t.m_128437_(stack.m_150930_(Items.f_42690_) ? "StoredEnchantments" : "Enchantments", 10)) {
            ResourceLocation id = m_182446_((CompoundTag) e);
            Enchantment en = id == null ? null : BuiltInRegistries.ENCHANTMENT.m_7745_(id);
            if (en != null) out.put(en, m_182438_((CompoundTag) e));
        }
        return out;
    }
}
