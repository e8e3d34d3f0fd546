/*
 * Decides which items count as trimmable armor and reads an ArmorTrim from a stack. Stacks with
 * the trimmable tag go through the stock reader, while other trimmable stacks have their Trim
 * compound decoded directly with the ArmorTrim codec.
 */
package de.peldedor.manipulator.data;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.armortrim.ArmorTrim;

import org.slf4j.Logger;

public final class Trims {
    private static final Logger LOGGER = LogUtils.getLogger();

    private Trims() {
    }

    /** Whether the item carries the vanilla trimmable-armor tag. */
    public static boolean tagged(net.minecraft.world.item.Item item) {
        return item.m_204114_().m_203656_(ItemTags.f_265942_);
    }

    public static boolean trimmable(net.minecraft.world.item.Item item) {
        // Any ArmorItem qualifies even without the tag, which is what lets read decode trims on
        // such armor.
        return item instanceof ArmorItem || tagged(item);
    }

    /** Armor items that lack the trimmable-armor tag. */
    public static boolean untagged(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem
                && !stack.m_204117_(ItemTags.f_265942_);
    }

    /**
     * Reads the trim: tagged items through {@link ArmorTrim#m_266285_}, other trimmable items by
     * decoding their {@code Trim} compound.
     */
    public static Optional<ArmorTrim> read(RegistryAccess access, ItemStack stack) {
        if (stack.m_204117_(ItemTags.f_265942_)) {
            return ArmorTrim.m_266285_(access, stack);
        }
        CompoundTag trimTag = stack.m_41737_("Trim");
        // A missing compound, or an item that is neither armor nor tagged, gives empty rather than
        // an error.
        if (trimTag == null || !trimmable(stack.m_41720_())) {
            return Optional.empty();
        }
        // Registry-aware NBT ops let trim references resolve through access; decode errors are
        // logged, and a partial result is kept if the codec produced one.
        return ArmorTrim.f_265985_
                .parse(net.minecraft.resources.RegistryOps.m_255058_(
                        net.minecraft.nbt.NbtOps.f_128958_, access), trimTag)
                .resultOrPartial(LOGGER::error);
    }
}
