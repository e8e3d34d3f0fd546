package de.peldedor.manipulator.data;

import de.peldedor.manipulator.server.ItemEditing;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.FireworkStarItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TippedArrowItem;

/** Copying categories from a preset stack onto other stacks. */
public final class Presets {
    private Presets() {
    }

    /** Whether a category can land on the item's shape — trim onto armor, potion onto potions, etc. */
    public static boolean applies(Category cat, Item item) {
        return switch (cat) {
            case TRIM -> Trims.trimmable(item);
            case ARMOR_LOOK -> item instanceof ArmorItem;
            case POTION -> item instanceof PotionItem || item instanceof TippedArrowItem;
            case FIREWORK -> item instanceof FireworkRocketItem
                    || item instanceof FireworkStarItem;
            case BANNER -> item instanceof BannerItem
                    || item instanceof ShieldItem;
            // HEAD and BOOK compare item identity, so only the listed items qualify.
            case HEAD -> item == Items.f_42680_;
            case BOOK -> item == Items.f_42615_
                    || item == Items.f_42614_;
            // Damage is never copied from a preset.
            case DAMAGE -> false;
            // Name, lore, enchantments, attributes and the other unlisted categories apply to any
            // item.
            default -> true;
        };
    }

    /** Applies the preset's categories to a copy of the target stack.
     *  With material on, a compatible preset also swaps the item. */
    public static ItemStack applyTo(ItemStack preset, ItemStack target,
                                    boolean material) {
        // Works on a copy, so target itself is never modified.
        ItemStack out = target.m_41777_();
        if (material && ItemEditing.swapCompatible(target.m_41720_(), preset.m_41720_())) {
            // Keeps the target's count and a copy of its tag; only the item comes from the preset.
            ItemStack swapped = new ItemStack(preset.m_41720_(), out.m_41613_());
            swapped.m_41751_(out.m_41783_() == null ? null : out.m_41783_().m_6426_());
            out = swapped;
        }
        for (Category cat : Category.values()) {
            // Checked against the item after any swap, so a swap can change which categories
            // apply.
            if (!applies(cat, out.m_41720_())) continue;
            CompoundTag snap = cat.snapshot(preset);
            // an enchanted book's enchantments live in StoredEnchantments, not Enchantments —
            // move them across when only one side is a book
            if (cat == Category.ENCHANTS && preset.m_150930_(Items.f_42690_)
                    != out.m_150930_(Items.f_42690_)) {
                CompoundTag moved = new CompoundTag();
                String from = preset.m_150930_(Items.f_42690_)
                        ? "StoredEnchantments" : "Enchantments";
                String to = out.m_150930_(Items.f_42690_)
                        ? "StoredEnchantments" : "Enchantments";
                if (snap.m_128441_(from)) moved.m_128365_(to, snap.m_128423_(from));
                // Anything under the other enchantment key is dropped. Because write() replaces
                // both ENCHANTS paths, the output's other key is cleared.
                snap = moved;
            }
            // Replaces this category's paths wholesale, so keys the preset lacks are removed from
            // the output.
            cat.write(out, snap);
        }
        return out;
    }
}
