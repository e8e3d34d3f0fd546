/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.item.alchemy;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.POTION.m_7981_(potion);
        CompoundTag t = stack.m_41783_();
        if (potion != Potions.EMPTY) stack.m_41784_().m_128359_("Potion", id.toString());
        else if (t != null && t.m_128441_("Potion")) { t.m_128473_("Potion"); if (t.m_128456_()) stack.m_41751_(null); } // a tag left empty goes, as in the host
        return stack;
    }
    public static Potion m_43579_(ItemStack stack) {
        CompoundTag t = stack.m_41783_();
        return t == null ? Potions.EMPTY : BuiltInRegistries.POTION.m_7745_(ResourceLocation.m_135820_(t.m_128461_("Potion")));
    }
}
