/*
 * Answers the client's rendering questions for edited stacks, using the data that Keys reads from
 * them. It decides which item to draw instead (lookItem, lookStack, armorLookStack), which tint,
 * glint and outline colour to use, and how the custom trim tooltip line reads. Armour swaps find a
 * piece of the requested material by scanning the item registry. Those scans and the
 * custom-renderer checks are cached in static maps that live until clearCaches. The looks and
 * glow-outline options count as enabled while they are still null, so the hooks work even before
 * the config is registered.
 */
package de.peldedor.manipulator.client;

import javax.annotation.Nullable;

import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Everything the client asks while rendering: glow colours, armour models, item looks.
 */
public final class ClientHooks {

    /**
     * Keyed by material, then "|", then the slot type's name. A null value records that no such
     * piece exists, so each key triggers at most one registry scan, even on a miss.
     */
    private static final java.util.Map<String, Item> ARMOR_REPS = new java.util.HashMap<>();
    /**
     * Built lazily on first use and reset to null by clearCaches.
     */
    private static java.util.Map<String, Item> materials;
    /**
     * Remembers, per item, whether its model reports a custom renderer; each entry is filled on
     * the first query.
     */
    private static final java.util.Map<Item, Boolean> CUSTOM_RENDERER = new java.util.HashMap<>();

    private ClientHooks() {
    }

    /** Clears the cached armour and renderer lookups. */
    public static void clearCaches() {
        ARMOR_REPS.clear();
        CUSTOM_RENDERER.clear();
        materials = null;
    }

    /**
     * A null option means the config is not registered yet, and looks are then treated as on.
     */
    private static boolean looksOn() {
        return de.peldedor.manipulator.Config.CUSTOM_LOOKS == null
            || de.peldedor.manipulator.Config.CUSTOM_LOOKS.get();
    }

    /** Armour material name → the first armour item of that material. */
    public static java.util.Map<String, Item> armorMaterials() {
        if (materials == null) {
            // LinkedHashMap keeps registry order, and putIfAbsent keeps the first item found for
            // each material name, so later items of the same material never replace it.
            java.util.Map<String, Item> m = new java.util.LinkedHashMap<>();
            for (Item item : ForgeRegistries.ITEMS) {
                if (item instanceof ArmorItem armor) {
                    m.putIfAbsent(armor.m_40401_().m_6082_(), item);
                }
            }
            materials = m;
        }
        return materials;
    }

    /** First armour item with the given material and slot type (e.g. material "gold"). */
    public static @Nullable Item armorPiece(String material, ArmorItem.Type type) {
        // For example, material "gold" gives the key "gold|" followed by the type's name.
        String key = material + "|" + type.m_266355_();
        // This uses containsKey rather than a null check, so cached misses are not searched again.
        if (!ARMOR_REPS.containsKey(key)) {
            Item found = null;
            for (Item item : ForgeRegistries.ITEMS) {
                if (item instanceof ArmorItem armor && armor.m_266204_() == type
                        && armor.m_40401_().m_6082_().equals(material)) {
                    found = item;
                    break;
                }
            }
            ARMOR_REPS.put(key, found);
        }
        return ARMOR_REPS.get(key);
    }

    /**
     * Builds the stack to draw on the given item. It keeps the original count but at least 1, and
     * copies the tag with Look and Armor taken out of the Keys.ROOT compound, so the drawn stack
     * does not carry the override that produced it.
     */
    private static net.minecraft.world.item.ItemStack withItem(
            net.minecraft.world.item.ItemStack stack, Item item) {
        net.minecraft.world.item.ItemStack out = new net.minecraft.world.item.ItemStack(item,
            Math.max(1, stack.m_41613_()));
        net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            net.minecraft.nbt.CompoundTag copy = tag.m_6426_();
            net.minecraft.nbt.CompoundTag manip = copy.m_128469_(de.peldedor.manipulator.data.Keys.ROOT);
            manip.m_128473_("Look");
            manip.m_128473_("Armor");
            // An emptied ROOT compound is dropped, and a tag left with nothing in it is stored as
            // null rather than as an empty tag.
            if (manip.m_128456_()) {
                copy.m_128473_(de.peldedor.manipulator.data.Keys.ROOT);
            } else {
                copy.m_128365_(de.peldedor.manipulator.data.Keys.ROOT, manip);
            }
            out.m_41751_(copy.m_128456_() ? null : copy);
        }
        return out;
    }

    /** The model/tooltip item to show (null = unchanged). Items with a custom renderer are not used. */
    public static @Nullable Item lookItem(net.minecraft.world.item.ItemStack stack) {
        if (!looksOn() || !de.peldedor.manipulator.data.Keys.has(stack)) {
            return null;
        }
        net.minecraft.resources.ResourceLocation look = de.peldedor.manipulator.data.Keys.look(stack);
        // An explicit look takes priority over an armour material. The look is passed over if its
        // id is unknown, resolves to the Items constant compared here, equals the stack's own item
        // or needs a custom renderer; the armour material is then tried next.
        if (look != null) {
            Item item = ForgeRegistries.ITEMS.getValue(look);
            // looks that render through a custom renderer are skipped
            if (item != null && item != net.minecraft.world.item.Items.f_41852_
                    && item != stack.m_41720_() && !customRenderer(item)) {
                return item;
            }
        }
        // armour with a material override shows a piece of that material
        String armorMat = de.peldedor.manipulator.data.Keys.armor(stack);
        // Only ArmorItem stacks use the material override. If no piece is found, or the piece is
        // the current item, nothing is swapped.
        if (armorMat != null && stack.m_41720_() instanceof ArmorItem armor) {
            Item piece = armorPiece(armorMat, armor.m_266204_());
            if (piece != null && piece != stack.m_41720_()) {
                return piece;
            }
        }
        return null;
    }

    public static @Nullable net.minecraft.world.item.ItemStack lookStack(
            net.minecraft.world.item.ItemStack stack) {
        Item item = lookItem(stack);
        // Returns null when nothing changes; otherwise returns the original stack rebuilt on the
        // look item.
        return item == null ? null : withItem(stack, item);
    }

    /** True if the item's model uses a custom renderer (unsupported look). */
    public static boolean customRenderer(Item item) {
        // A null model counts as having no custom renderer.
        return CUSTOM_RENDERER.computeIfAbsent(item, key -> {
            var model = net.minecraft.client.Minecraft.m_91087_().m_91291_()
                .m_115103_().m_109394_(key);
            return model != null && model.m_7521_();
        });
    }

    /** Armour preview model: a piece of the chosen material; the stack keeps its tag. */
    public static @Nullable net.minecraft.world.item.ItemStack armorLookStack(
            net.minecraft.world.item.ItemStack stack) {
        // Unlike lookItem, this ignores an explicit look and only swaps armour by its material.
        if (!looksOn()) {
            return null;
        }
        String armorMat = de.peldedor.manipulator.data.Keys.armor(stack);
        if (armorMat != null && stack.m_41720_() instanceof ArmorItem armor) {
            Item piece = armorPiece(armorMat, armor.m_266204_());
            if (piece != null && piece != stack.m_41720_()) {
                return withItem(stack, piece);
            }
        }
        return null;
    }

    /** Item colour override, or null for the normal tint. */
    public static @Nullable Integer tint(net.minecraft.world.item.ItemStack stack, int layer) {
        // Example: for a dyeable armour look with trim colour 0x3366FF, layer 2 returns 0x3366FF,
        // layer 0 returns the stack's dye through the look item, and layer 1 gets null, which
        // means the normal tint.
        if (!de.peldedor.manipulator.data.Keys.has(stack)) {
            return null;
        }
        Item look = lookItem(stack);
        Item shown = look != null ? look : stack.m_41720_();
        // the trim colour goes on layer 2 of dyeable items, layer 1 otherwise
        boolean dyeable = shown instanceof net.minecraft.world.item.DyeableLeatherItem;
        int trimLayer = dyeable ? 2 : 1;
        // A negative trim colour means none is set, so the trim rule is skipped.
        int paint = de.peldedor.manipulator.data.Keys.trimColor(stack);
        if (paint >= 0 && layer == trimLayer && shown instanceof ArmorItem) {
            return paint;
        }
        // Without a look, only the trim layer can change, and every other layer keeps its normal
        // tint.
        if (look != null) {
            if (dyeable && layer == 0) {
                // dyeable look: use the stack's dye colour
                return ((net.minecraft.world.item.DyeableLeatherItem) shown).m_41121_(stack);
            }
            if (!dyeable && layer == 0 && stack.m_41720_() instanceof net.minecraft.world.item.DyeableLeatherItem) {
                return -1; // non-dyeable look: don't inherit the dye
            }
        }
        return null;
    }

    /** Glint override from the Look tab, or null for the item's own. */
    public static @Nullable Boolean glint(net.minecraft.world.item.ItemStack stack) {
        // Returns null when looks are off, so the item keeps its own glint.
        return looksOn() ? de.peldedor.manipulator.data.Keys.glint(stack) : null;
    }

    /** Glow outline colour for an entity, or -1. */
    public static int glowColor(net.minecraft.world.entity.Entity entity) {
        // A null option, before registration, leaves outlines on.
        if (de.peldedor.manipulator.Config.GLOW_OUTLINES != null
                && !de.peldedor.manipulator.Config.GLOW_OUTLINES.get()) {
            return -1;
        }
        if (entity instanceof net.minecraft.world.entity.item.ItemEntity item) {
            return de.peldedor.manipulator.data.Keys.glow(item.m_32055_());
        }
        if (entity instanceof ItemFrame frame) {
            return de.peldedor.manipulator.data.Keys.glow(frame.m_31822_());
        }
        // Slots are tried in EquipmentSlot order, and the colour of the first glowing item wins.
        if (entity instanceof net.minecraft.world.entity.LivingEntity living
                && (entity instanceof net.minecraft.world.entity.decoration.ArmorStand
                    || de.peldedor.manipulator.Config.WEARER_GLOW.get())) {
            // armour stands always, other wearers only with the wearer glow option
            for (net.minecraft.world.entity.EquipmentSlot slot
                    : net.minecraft.world.entity.EquipmentSlot.values()) {
                int c = de.peldedor.manipulator.data.Keys.glow(living.m_6844_(slot));
                if (c >= 0) {
                    return c;
                }
            }
        }
        return -1;
    }

    /** Recolour the custom trim material line to the chosen trim colour. */
    public static void tooltip(net.minecraft.world.item.ItemStack stack,
            java.util.List<net.minecraft.network.chat.Component> lines) {
        // A negative value means no trim colour is set, and the tooltip stays unchanged.
        int c = de.peldedor.manipulator.data.Keys.trimColor(stack);
        if (c < 0) {
            return;
        }
        // Every matching line is replaced, not only the first. Colour 0x33CC99, for example, adds
        // the suffix " #33CC99", and the key and suffix share one style in that colour.
        for (int i = 0; i < lines.size(); i++) {
            if (mentions(lines.get(i), "trim_material.manipulator.custom")) {
                net.minecraft.network.chat.Style style = net.minecraft.network.chat.Style.f_131099_
                    .m_178520_(c);
                lines.set(i, net.minecraft.network.chat.CommonComponents.m_264333_()
                    .m_7220_(net.minecraft.network.chat.Component.m_237115_(
                        "trim_material.manipulator.custom").m_130948_(style))
                    .m_7220_(net.minecraft.network.chat.Component.m_237113_(
                        String.format(" #%06X", c)).m_130948_(style)));
            }
        }
    }

    /**
     * Searches depth-first: it checks this component's translation key, then each sibling
     * recursively, so the key is found however deeply it is nested in the line.
     */
    private static boolean mentions(net.minecraft.network.chat.Component c, String key) {
        if (c.m_214077_() instanceof net.minecraft.network.chat.contents.TranslatableContents t
                && t.m_237508_().equals(key)) {
            return true;
        }
        for (net.minecraft.network.chat.Component sib : c.m_7360_()) {
            if (mentions(sib, key)) {
                return true;
            }
        }
        return false;
    }

    public static java.util.List<String> materialNames() {
        // Returns a new list, so callers may change it without touching the cached map.
        return new java.util.ArrayList<>(armorMaterials().keySet());
    }
}
