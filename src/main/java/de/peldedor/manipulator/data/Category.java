/*
 * Maps each editable item field to the NBT paths it owns. snapshot copies a category's present
 * paths from a stack. write replaces exactly those paths from a snapshot and removes any the
 * snapshot lacks. differs compares two stacks on that slice alone. allPaths and rest form the
 * complement, so an edit to one category leaves all other data, including foreign keys, intact.
 */
package de.peldedor.manipulator.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * A named slice of an item's NBT. Every field edit replaces exactly its own categories' paths in one
 * write; {@link #rest} keeps the complement.
 */
public enum Category {
    NAME("display.Name"),
    LORE("display.Lore"),
    DYE("display.color", "display.MapColor"),
    DAMAGE("Damage"),
    UNBREAKABLE("Unbreakable"),
    HIDE_FLAGS("HideFlags"),
    MODEL_DATA("CustomModelData"),
    /**
     * GLINT through ARMOR_LOOK are custom fields under the Keys root, not vanilla data.
     */
    GLINT(Keys.GLINT),
    GLOW(Keys.GLOW),
    LOOK(Keys.LOOK),
    ARMOR_LOOK(Keys.ARMOR),
    ENCHANTS("Enchantments", "StoredEnchantments"),
    ATTRIBUTES("AttributeModifiers"),
    /**
     * TRIM mixes the vanilla Trim key with the custom trim color field, so both move together.
     */
    TRIM("Trim", Keys.TRIM_COLOR),
    POTION("Potion", "CustomPotionEffects", "CustomPotionColor"),
    FIREWORK("Fireworks", "Explosion"),
    BANNER("BlockEntityTag.Patterns", "BlockEntityTag.Base"),
    HEAD("SkullOwner"),
    BOOK("pages", "title", "author", "generation", "resolved", "filtered_pages", "filtered_title");

    public final String[] paths;

    Category(String... paths) {
        this.paths = paths;
    }

    public CompoundTag snapshot(ItemStack stack) {
        return Paths.snapshot(stack.m_41783_(), paths);
    }

    public void write(ItemStack stack, CompoundTag snapshot) {
        CompoundTag tag = stack.m_41784_();
        Paths.write(tag, snapshot, paths);
        // If the write left the tag empty, the stack's tag is cleared, so an item stripped of all
        // data carries no tag.
        if (tag.m_128456_()) stack.m_41751_(null);
    }

    public boolean differs(ItemStack a, ItemStack b) {
        // Snapshot keys are full dotted paths. Two stacks that differ only in Damage differ for
        // DAMAGE but not for NAME.
        return !snapshot(a).equals(snapshot(b));
    }

    public static List<String> allPaths() {
        List<String> out = new ArrayList<>();
        for (Category c : values()) out.addAll(List.of(c.paths));
        return out;
    }

    /** Everything outside the registry's full path set, including other mods' keys. */
    public static CompoundTag rest(ItemStack stack) {
        return Paths.without(stack.m_41783_(), allPaths());
    }
}
