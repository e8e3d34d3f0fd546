/*
 * Turns the server config into per-player capabilities. isOp uses permission level 2, and
 * privileged adds creative mode. The item, block and raw-editing modes each map to one of these
 * checks, and caps bundles everything into one Caps record that the editing code consults. Deny
 * lists are matched by itemDenied and denied, and both are skipped when the player has bypass.
 */
package de.peldedor.manipulator.server;

import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.data.Caps;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Resolves the player's {@link Caps}. Ops may bypass restrictions and raise limits when the config allows it. */
public final class Permissions {

    private Permissions() {}

    /** OP level 2, the usual command threshold. */
    public static boolean isOp(Player player) {
        return player.m_20310_(2);
    }

    /** Privileged = server operator or creative mode; both skip the survival rules. */
    public static boolean privileged(Player player) {
        return isOp(player) || player.m_7500_();
    }

    /**
     * ALL admits everyone, OPS only level-2 operators, and CREATIVE operators or creative players.
     * The switch has no default branch, so a new enum constant must be added here before it
     * compiles.
     */
    static boolean allowed(Config.Permission mode, Player player) {
        return switch (mode) {
            case ALL -> true;
            case OPS -> isOp(player);
            case CREATIVE -> privileged(player);
        };
    }

    public static boolean canEditItems(Player player) {
        return allowed(Config.PERMISSION_ITEMS.get(), player);
    }

    public static boolean canEditBlocks(Player player) {
        return allowed(Config.PERMISSION_BLOCKS.get(), player);
    }

    /** Raw NBT editing, according to the configured mode. */
    public static boolean canEditRaw(Player player) {
        // The raw mode has DISABLED in place of ALL, so raw editing is never open to every player.
        return switch (Config.PERMISSION_RAW.get()) {
            case DISABLED -> false;
            case OPS -> isOp(player);
            case CREATIVE -> privileged(player);
        };
    }

    /**
     * Bypass needs both operator status and the OPS_BYPASS option; creative players who are not
     * operators never get it.
     */
    public static boolean bypass(Player player) {
        return isOp(player) && Config.OPS_BYPASS.get();
    }

    /** Snapshot of the player's capabilities, the single source of truth server-side. */
    public static Caps caps(Player player) {
        // A survival player is simply one who is not privileged. Each survival toggle is forced on
        // for privileged players, except vanilla rules, which applies only to survival players
        // with that option set. With bypass the limits are replaced, for example enchant level 255
        // and an NBT size of 2048 * 1024 = 2,097,152 bytes.
        boolean survival = !privileged(player);
        boolean bypass = bypass(player);
        return new Caps(
                canEditItems(player), canEditBlocks(player), survival, bypass, canEditRaw(player),
                !survival || Config.SURVIVAL_COUNT.get(),
                !survival || Config.SURVIVAL_REPAIR.get(),
                !survival || Config.SURVIVAL_MATERIAL.get(),
                !survival || Config.SURVIVAL_ENCHANTS.get(),
                survival && Config.SURVIVAL_VANILLA_RULES.get(),
                !survival || Config.SURVIVAL_ATTRIBUTES.get(),
                !survival || Config.SURVIVAL_POTIONS.get(),
                !survival || Config.SURVIVAL_BLOCK_STATES.get(),
                Config.COST_PER_CHANGE.get(), Config.COST_PER_ENCHANT_LEVEL.get(),
                Config.COST_PER_ATTRIBUTE.get(), Config.COST_MATERIAL_SWAP.get(),
                bypass ? 255 : Config.MAX_ENCHANT_LEVEL.get(),
                bypass || Config.ALLOW_INCOMPATIBLE.get(),
                bypass ? 1_000_000 : Config.MAX_ATTRIBUTE_AMOUNT.get(),
                bypass ? 64 : Config.MAX_ATTRIBUTE_MODIFIERS.get(),
                bypass ? 64 : Config.MAX_LORE_LINES.get(),
                bypass ? 2_048 * 1_024 : Config.MAX_NBT_BYTES.get());
    }

    /** Whether an item is on the server deny list (entries: {@code mod:item}, {@code mod:*}, {@code #tag}). */
    public static boolean itemDenied(Player player, Item item) {
        // Entries are trimmed before matching. An entry starting with "#" is read as an item tag
        // and tested on a new stack of the item; any other entry is matched against the item's
        // registry key.
        if (bypass(player)) return false;
        for (String entry : Config.ITEM_DENY.get()) {
            entry = entry.trim();
            if (entry.startsWith("#")) {
                ResourceLocation tag = ResourceLocation.m_135820_(entry.substring(1));
                if (tag != null && new ItemStack(item).m_204117_(
                        TagKey.m_203882_(Registries.f_256913_, tag))) {
                    return true;
                }
            } else if (matches(entry, ForgeRegistries.ITEMS.getKey(item))) {
                return true;
            }
        }
        return false;
    }

    /** Whether an id is on the given deny list. */
    public static boolean denied(Player player, List<String> denyList, @Nullable ResourceLocation id) {
        // An id that is null is never denied, and neither is anything when the player has bypass.
        if (bypass(player) || id == null) return false;
        for (String entry : denyList) {
            if (matches(entry.trim(), id)) return true;
        }
        return false;
    }

    static boolean matches(String entry, @Nullable ResourceLocation id) {
        if (id == null || entry.isEmpty()) return false;
        // "example:*" matches any id in the example namespace. An entry without a colon only
        // matches the minecraft namespace, so "stone" matches minecraft:stone but not
        // example:stone. Empty entries never match.
        if (entry.endsWith(":*")) return id.m_135827_().equals(entry.substring(0, entry.length() - 2));
        return id.toString().equals(entry)
                || (!entry.contains(":") && id.m_135827_().equals("minecraft") && id.m_135815_().equals(entry));
    }
}
