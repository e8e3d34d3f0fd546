/*
 * Reads and writes the mod's own fields, kept in a compound under the manipulator root of an
 * item's tag. Each getter returns an absence value, null or -1, when the root is missing or the
 * field lacks the expected type. set goes through Paths.set, which merges into the existing root
 * instead of replacing it, and clears the stack's tag once that tag is empty.
 */
package de.peldedor.manipulator.data;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Custom fields in the reserved {@code manipulator} root, never in vanilla parts. Written through
 * {@link Paths#set} so paths sharing the root (Glint + Glow) can't clobber each other.
 */
public final class Keys {
    public static final String ROOT = "manipulator";
    public static final String GLINT = "manipulator.Glint";
    public static final String GLOW = "manipulator.Glow";
    public static final String LOOK = "manipulator.Look";
    public static final String ARMOR = "manipulator.Armor";
    public static final String TRIM_COLOR = "manipulator.TrimColor";
    /**
     * A resource location in the manipulator namespace with the path custom.
     */
    public static final ResourceLocation CUSTOM_TRIM = new ResourceLocation(ROOT, "custom");

    private Keys() {
    }

    @Nullable
    private static CompoundTag root(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // The root counts only when it is a compound (type 10); any other tag under that key reads
        // as absent.
        return tag != null && tag.m_128425_(ROOT, 10) ? tag.m_128469_(ROOT) : null;
    }

    public static boolean has(ItemStack stack) {
        return root(stack) != null;
    }

    @Nullable
    public static Boolean glint(ItemStack stack) {
        CompoundTag r = root(stack);
        // Type 99 accepts any numeric tag, so a stored byte or int both read as a boolean.
        return r != null && r.m_128425_("Glint", 99) ? r.m_128471_("Glint") : null;
    }

    public static int glow(ItemStack stack) {
        CompoundTag r = root(stack);
        // The mask keeps only the low 24 bits, so a stored 0xFF00FF00 yields 0x00FF00. Masked
        // results are never negative, so -1 can only mean absent.
        return r != null && r.m_128425_("Glow", 99) ? r.m_128451_("Glow") & 0xFFFFFF : -1;
    }

    @Nullable
    public static ResourceLocation look(ItemStack stack) {
        CompoundTag r = root(stack);
        return r != null && r.m_128425_("Look", 8) ? ResourceLocation.m_135820_(r.m_128461_("Look")) : null;
    }

    @Nullable
    public static String armor(ItemStack stack) {
        CompoundTag r = root(stack);
        // An empty string is treated the same as a missing field.
        return r != null && r.m_128425_("Armor", 8) && !r.m_128461_("Armor").isEmpty() ? r.m_128461_("Armor") : null;
    }

    public static int trimColor(ItemStack stack) {
        CompoundTag r = root(stack);
        return r != null && r.m_128425_("TrimColor", 99) ? r.m_128451_("TrimColor") & 0xFFFFFF : -1;
    }

    /** null removes the path; the stack's tag is dropped once it is empty. */
    public static void set(ItemStack stack, String path, @Nullable Tag value) {
        CompoundTag tag = stack.m_41784_();
        Paths.set(tag, path, value);
        // A removal that empties the tag leaves the stack with no tag at all.
        if (tag.m_128456_()) stack.m_41751_(null);
    }
}
