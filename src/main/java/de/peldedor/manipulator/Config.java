/*
 * Declares the mod's settings as static option handles and creates them all in one pass. register
 * builds a config bound to the mod id, assigns every field from a server or client declaration,
 * and then registers the whole set. The server options cover who may edit, what survival players
 * may change and at what XP cost, hard limits and deny lists. The client options only steer
 * rendering and the editor preview. Until register has run every field is null, which is why the
 * client hooks check the looks and outline options for null before calling get.
 */
package de.peldedor.manipulator;

import de.peldedor.core.config.ConfigOption;
import de.peldedor.core.config.PeldedorConfig;

import java.util.List;

public final class Config {

    /**
     * Access level for editing items and blocks. Per the descriptions, ALL extends editing to
     * survival players, who are then limited by the survival switches and charged by the cost
     * options.
     */
    public enum Permission { OPS, CREATIVE, ALL }
    /**
     * Raw NBT access uses its own scale, which has no ALL level, so this enum offers no value that
     * opens raw editing to survival players. DISABLED turns raw editing off entirely.
     */
    public enum RawPermission { DISABLED, OPS, CREATIVE }

    /**
     * These fields are assigned only inside register, so reading any of them earlier gives null.
     */
    public static ConfigOption<Permission> PERMISSION_ITEMS;
    public static ConfigOption<Permission> PERMISSION_BLOCKS;
    public static ConfigOption<RawPermission> PERMISSION_RAW;
    /**
     * Per-kind switches for survival edits. Of the allow switches, only enchantments and preset
     * creation default to true. vanillaEnchantRules is a rule for enchanting rather than a
     * permission.
     */
    public static ConfigOption<Boolean> SURVIVAL_COUNT;
    public static ConfigOption<Boolean> SURVIVAL_REPAIR;
    public static ConfigOption<Boolean> SURVIVAL_MATERIAL;
    public static ConfigOption<Boolean> SURVIVAL_ENCHANTS;
    public static ConfigOption<Boolean> SURVIVAL_VANILLA_RULES;
    public static ConfigOption<Boolean> SURVIVAL_ATTRIBUTES;
    public static ConfigOption<Boolean> SURVIVAL_POTIONS;
    public static ConfigOption<Boolean> SURVIVAL_BLOCK_STATES;
    public static ConfigOption<Boolean> SURVIVAL_PRESET_CREATE;
    /**
     * Per the descriptions, these costs add up. With the defaults, one applied change that adds
     * two enchantment levels would cost 1 + 2 × 1 = 3 XP levels.
     */
    public static ConfigOption<Integer> COST_PER_CHANGE;
    public static ConfigOption<Integer> COST_PER_ENCHANT_LEVEL;
    public static ConfigOption<Integer> COST_PER_ATTRIBUTE;
    public static ConfigOption<Integer> COST_MATERIAL_SWAP;
    public static ConfigOption<Integer> MAX_ENCHANT_LEVEL;
    public static ConfigOption<Boolean> ALLOW_INCOMPATIBLE;
    public static ConfigOption<Integer> MAX_ATTRIBUTE_AMOUNT;
    public static ConfigOption<Integer> MAX_ATTRIBUTE_MODIFIERS;
    public static ConfigOption<Integer> MAX_LORE_LINES;
    public static ConfigOption<Integer> MAX_NBT_BYTES;
    public static ConfigOption<List<String>> ITEM_DENY;
    public static ConfigOption<List<String>> ENCHANT_DENY;
    public static ConfigOption<List<String>> ATTRIBUTE_DENY;
    public static ConfigOption<List<String>> ENTITY_DENY;
    public static ConfigOption<Boolean> OPS_BYPASS;
    /**
     * These four are declared as client options. They affect rendering and the editor preview, not
     * what the server allows.
     */
    public static ConfigOption<Boolean> GLOW_OUTLINES;
    public static ConfigOption<Boolean> WEARER_GLOW;
    public static ConfigOption<Boolean> CUSTOM_LOOKS;
    public static ConfigOption<Boolean> AUTO_ROTATE;

    private Config() {
    }

    /**
     * Must run once during mod construction, before anything reads an option. Every field is
     * assigned here, and the set is registered only after the last declaration, so any new option
     * belongs above cfg.register().
     */
    static void register() {
        PeldedorConfig cfg = PeldedorConfig.create(Manipulator.MOD_ID);

        // Each serverEnum call passes the key, the default and the description. Item and block
        // editing default to CREATIVE, and raw NBT defaults to operators only.
        PERMISSION_ITEMS = cfg.serverEnum("permissions.items", Permission.CREATIVE,
            "Who may edit items: OPS (permission level 2+), CREATIVE (ops and players in creative"
                + " mode) or ALL (survival players too, they pay XP levels and only change what the"
                + " survival options allow).");
        PERMISSION_BLOCKS = cfg.serverEnum("permissions.blocks", Permission.CREATIVE,
            "Who may edit blocks in the world (block states, signs, banners, names...):"
                + " OPS, CREATIVE or ALL.");
        PERMISSION_RAW = cfg.serverEnum("permissions.rawNbt", RawPermission.OPS,
            "Who may edit raw NBT/SNBT of items and blocks: DISABLED, OPS or CREATIVE (ops and"
                + " creative players).");

        SURVIVAL_COUNT = cfg.serverBool("survival.allowCount", false,
            "Survival players may change the stack size (this duplicates items!).");
        SURVIVAL_REPAIR = cfg.serverBool("survival.allowRepair", false,
            "Survival players may repair items (lower damage) and make them unbreakable.");
        SURVIVAL_MATERIAL = cfg.serverBool("survival.allowMaterialSwap", false,
            "Survival players may change the base material (e.g. iron to netherite).");
        SURVIVAL_ENCHANTS = cfg.serverBool("survival.allowEnchantments", true,
            "Survival players may add and change enchantments.");
        SURVIVAL_VANILLA_RULES = cfg.serverBool("survival.vanillaEnchantRules", true,
            "Enchantments of survival players follow vanilla rules: fitting item, vanilla max"
                + " level, no incompatible pairs.");
        SURVIVAL_ATTRIBUTES = cfg.serverBool("survival.allowAttributes", false,
            "Survival players may add attribute modifiers.");
        SURVIVAL_POTIONS = cfg.serverBool("survival.allowPotionEffects", false,
            "Survival players may change potion types and effects.");
        SURVIVAL_BLOCK_STATES = cfg.serverBool("survival.allowBlockStates", false,
            "Survival players may change block states (e.g. crop age, facing); text, names and"
                + " banners are always allowed.");
        SURVIVAL_PRESET_CREATE = cfg.serverBool("survival.allowPresetCreate", true,
            "Survival players may create items from presets: the plain base item is taken from"
                + " the inventory and the XP cost of all features is paid; limits and survival"
                + " rules are checked again.");

        // The three numbers in each serverInt call read as default, lower bound and upper bound,
        // and every default here lies within its bounds. For example, cost.perChange is 1 within
        // 0..100, and limits.maxNbtBytes is 65536 within 1024..2097152.
        COST_PER_CHANGE = cfg.serverInt("cost.perChange", 1, 0, 100,
            "XP levels a survival player pays for every applied change.");
        COST_PER_ENCHANT_LEVEL = cfg.serverInt("cost.perEnchantLevel", 1, 0, 100,
            "Extra XP levels per added enchantment level.");
        COST_PER_ATTRIBUTE = cfg.serverInt("cost.perAttribute", 3, 0, 100,
            "Extra XP levels per added attribute modifier.");
        COST_MATERIAL_SWAP = cfg.serverInt("cost.materialSwap", 5, 0, 100,
            "Extra XP levels for changing the base material.");

        MAX_ENCHANT_LEVEL = cfg.serverInt("limits.maxEnchantLevel", 255, 1, 255,
            "Highest enchantment level (vanilla can store up to 255).");
        ALLOW_INCOMPATIBLE = cfg.serverBool("limits.allowIncompatibleEnchants", true,
            "Allow incompatible enchantments together (e.g. Sharpness + Smite) and enchantments"
                + " on any item.");
        MAX_ATTRIBUTE_AMOUNT = cfg.serverInt("limits.maxAttributeAmount", 1024, 1, 1000000,
            "Largest amount of one attribute modifier (+/-).");
        MAX_ATTRIBUTE_MODIFIERS = cfg.serverInt("limits.maxAttributeModifiers", 16, 0, 64,
            "Most attribute modifiers on one item.");
        MAX_LORE_LINES = cfg.serverInt("limits.maxLoreLines", 16, 0, 64,
            "Most lore lines on one item.");
        MAX_NBT_BYTES = cfg.serverInt("limits.maxNbtBytes", 65536, 1024, 2097152,
            "Largest NBT (bytes) of an edited item or block entity.");

        // By default, the item deny list blocks the command, structure, jigsaw and debug-stick
        // items.
        ITEM_DENY = cfg.serverStringList("limits.itemDeny", List.of(
                "minecraft:command_block", "minecraft:chain_command_block",
                "minecraft:repeating_command_block", "minecraft:command_block_minecart",
                "minecraft:structure_block", "minecraft:jigsaw", "minecraft:debug_stick"),
            "Items (ids or #tags) that cannot be edited, used as material or as look.");
        ENCHANT_DENY = cfg.serverStringList("limits.enchantDeny", List.of(),
            "Enchantments (ids or 'modid:*') that cannot be added.");
        ATTRIBUTE_DENY = cfg.serverStringList("limits.attributeDeny", List.of(),
            "Attributes (ids or 'modid:*') that cannot be added.");
        ENTITY_DENY = cfg.serverStringList("limits.entityDeny",
            List.of("minecraft:ender_dragon", "minecraft:wither"),
            "Creatures (ids or 'modid:*') that cannot be set as spawner creature.");
        OPS_BYPASS = cfg.serverBool("limits.opsBypass", true,
            "Operators ignore the limits and deny lists.");

        // clientBool takes a trailing flag, which is true for the three display options and false
        // for autoRotate.
        GLOW_OUTLINES = cfg.clientBool("display.glowOutlines", true,
            "Show the glow outline of dropped items, item frames and armour stands.", true);
        WEARER_GLOW = cfg.clientBool("display.wearerGlow", false,
            "Players and mobs wearing or holding a glowing item glow too (visible through walls).", true);
        CUSTOM_LOOKS = cfg.clientBool("display.customLooks", true,
            "Show changed item looks and armour models (off = original look).", true);
        AUTO_ROTATE = cfg.clientBool("editor.autoRotate", true,
            "Slowly rotate the 3D preview in the editor.", false);

        // Called last, so the config is registered with every option declared above.
        cfg.register();
    }
}
