/*
 * Tests ItemEditing.validate, which compares a current and a requested stack for a player. It
 * returns an Outcome holding the stack it would allow, warnings for parts it refused or clamped,
 * an error key when nothing is left, and an XP cost. Survival players pay and are bound by the
 * survival switches. Non-ops are held to limits and deny lists, which permission level 2 lifts
 * under the default opsBypass. Config is reset after each test.
 */
package de.peldedor.manipulator.server;

import static de.peldedor.manipulator.TestWorld.keys;
import static de.peldedor.manipulator.TestWorld.stack;
import static de.peldedor.manipulator.server.PermissionsTest.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;
import de.peldedor.manipulator.server.ItemEditing.Outcome;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rules of ItemEditing.validate: survival switches and XP, limits, deny lists, material swaps, raw path. */
class ItemRulesTest {
    static final String SWORD = "iron_sword";

    @AfterEach
    void defaults() {
        TestWorld.config(null);
    }

    /**
     * Arguments come in id/level pairs. For example, ench("sharpness", "2") gives
     * {Enchantments:[{id:"minecraft:sharpness",lvl:2s}]}. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    static String ench(String... idLvl) {
        StringBuilder b = new StringBuilder("{Enchantments:[");
        for (int i = 0; i < idLvl.length; i += 2) {
            b.append(i > 0 ? "," : "").append("{id:\"minecraft:").append(idLvl[i]).append("\",lvl:").append(idLvl[i + 1]).append("s}");
        }
        return b + "]}";
    }

    /**
     * Both stacks share the item id, so only their NBT differs.
     */
    static Outcome edit(ServerPlayer p, String id, String from, String to) {
        return ItemEditing.validate(p, stack(id, from), stack(id, to));
    }

    static String error(Outcome o) {
        return keys(List.of(o.error())).get(0);
    }

    @Test
    void survivalSwitchesAndXpCost() {
        TestWorld.config("[permissions]\nitems = \"ALL\"\n[cost]\nperEnchantLevel = 2\n");
        ServerPlayer p = player(GameType.SURVIVAL, 0);
        // Adding sharpness 2 costs levels, and the player has none.
        assertEquals("message.manipulator.need_levels", error(edit(p, SWORD, "", ench("sharpness", "2"))));
        p.f_36078_ = 5;
        Outcome o = edit(p, SWORD, "", ench("sharpness", "2"));
        // With perEnchantLevel = 2, sharpness 2 costs 5 levels, and the result keeps sharpness 2.
        assertEquals(5, o.cost());
        assertEquals(Map.of(Enchantments.SHARPNESS, 2), EnchantmentHelper.m_44831_(o.result()));
        // validate does not deduct anything: the levels are still 5 afterwards.
        assertEquals(5, p.f_36078_);
        ItemStack want = stack(SWORD, "{AttributeModifiers:[{AttributeName:\"minecraft:generic.armor\",Amount:1d}]}");
        want.m_41764_(5);
        o = ItemEditing.validate(p, stack(SWORD, "{Damage:10}"), want);
        // Repair (Damage 10 to 0), attribute and count changes are each refused by the default
        // survival switches, and the warnings come in that order. Nothing is left, so the edit
        // fails.
        assertEquals(List.of("validate.manipulator.survival_repair", "validate.manipulator.survival_attributes",
                "validate.manipulator.survival_count"), keys(o.warnings()));
        assertEquals("message.manipulator.nothing_allowed", error(o));
        p.f_36078_ = 30;
        // Survival follows vanilla rules, so sharpness does not fit a pickaxe.
        assertEquals(List.of("validate.manipulator.enchant_unfit"),
                keys(edit(p, "diamond_pickaxe", "", ench("sharpness", "1")).warnings()));
        o = edit(p, SWORD, "", ench("sharpness", "9", "smite", "1"));
        // Under vanilla rules, sharpness 9 is held to 5 and smite is dropped as incompatible. The
        // level warning comes before the incompatibility warning.
        assertEquals(Map.of(Enchantments.SHARPNESS, 5), EnchantmentHelper.m_44831_(o.result()));
        assertEquals(List.of("validate.manipulator.enchant_level", "validate.manipulator.enchant_incompatible"),
                keys(o.warnings()));
        // Creative edits cost nothing.
        assertEquals(0, edit(player(GameType.CREATIVE, 0), SWORD, "", ench("sharpness", "2")).cost());
    }

    @Test
    void enchantmentLimitsAndUnknownIds() {
        TestWorld.config("[limits]\nmaxEnchantLevel = 10\nallowIncompatibleEnchants = false\n");
        ServerPlayer p = player(GameType.CREATIVE, 0);
        Outcome o = edit(p, SWORD, "", ench("sharpness", "50", "smite", "1", "nope", "1"));
        // With maxEnchantLevel 10, a creative non-op has sharpness 50 held to 10, smite dropped as
        // incompatible, and the unknown id dropped. Each of these adds a warning, in that order.
        assertEquals(Map.of(Enchantments.SHARPNESS, 10), EnchantmentHelper.m_44831_(o.result()));
        assertEquals(List.of("validate.manipulator.enchant_level", "validate.manipulator.enchant_incompatible",
                "validate.manipulator.unknown"), keys(o.warnings()));
        // The existing sharpness 50 is above the limit but unchanged, so it is kept. Only the
        // added knockback is checked.
        o = edit(p, SWORD, ench("sharpness", "50"), ench("sharpness", "50", "knockback", "1"));
        assertEquals(Map.of(Enchantments.SHARPNESS, 50, Enchantments.KNOCKBACK, 1), EnchantmentHelper.m_44831_(o.result()));
        // A level 2 op bypasses both the level limit and the incompatibility rule.
        o = edit(player(GameType.CREATIVE, 2), SWORD, "", ench("sharpness", "50", "smite", "1"));
        assertEquals(Map.of(Enchantments.SHARPNESS, 50, Enchantments.SMITE, 1), EnchantmentHelper.m_44831_(o.result()));
    }

    @Test
    void attributeLoreAndSizeLimits() {
        TestWorld.config("[limits]\nmaxAttributeAmount = 10\nmaxAttributeModifiers = 1\nmaxLoreLines = 1\nmaxNbtBytes = 1024\n");
        ServerPlayer p = player(GameType.CREATIVE, 0);
        Outcome o = edit(p, SWORD, "", "{AttributeModifiers:[{AttributeName:\"minecraft:nope\"},"
                + "{AttributeName:\"minecraft:generic.attack_damage\",Amount:-25d,Operation:7,UUID:[I;1,2,3,4],Slot:\"bogus\"},"
                + "{AttributeName:\"minecraft:generic.armor\",Amount:1d}],display:{Lore:['\"a\"','{bad','\"c\"']}}");
        // Lore is held to one line, the unknown attribute is dropped, and the attack damage amount
        // is clamped. The armor modifier falls to the limit of one modifier.
        assertEquals(List.of("validate.manipulator.lore_lines", "validate.manipulator.unknown",
                "validate.manipulator.attribute_amount", "validate.manipulator.attribute_count"), keys(o.warnings()));
        CompoundTag mod = (CompoundTag) o.result().m_41783_().m_128437_("AttributeModifiers", 10).get(0);
        // Amount -25 is held to -10, Operation 7 becomes 2, the modifier gets the name
        // "manipulator", and the bogus Slot is removed.
        assertEquals(-10, mod.m_128459_("Amount"));
        assertEquals(2, mod.m_128451_("Operation"));
        assertEquals("manipulator", mod.m_128461_("Name"));
        assertFalse(mod.m_128441_("Slot"));
        assertEquals(1, o.result().m_41783_().m_128469_("display").m_128437_("Lore", 8).size());
        o = edit(p, SWORD, "", "{display:{Name:'\"" + "x".repeat(1100) + "\"'}}");
        // A 1100-character name cannot fit in maxNbtBytes 1024, so the whole edit is refused
        // rather than trimmed.
        assertEquals("message.manipulator.too_big", error(o));
    }

    @Test
    void denyListsRefuseItemsEnchantmentsAndLooks() {
        ServerPlayer p = player(GameType.CREATIVE, 0);
        // command_block is on the default deny list for non-ops.
        assertEquals("message.manipulator.item_denied", error(edit(p, "command_block", "", "{Damage:1}")));
        TestWorld.config("[limits]\nenchantDeny = [\"minecraft:*\"]\n");
        Outcome o = edit(p, SWORD, ench("sharpness", "3"), ench("sharpness", "3", "knockback", "1")
                .replace("]}", "],manipulator:{Look:\"minecraft:command_block\"}}"));
        // The Look pointing at command_block gives item_denied, and knockback falls under
        // minecraft:*. The unchanged sharpness 3 is not warned about.
        assertEquals(List.of("message.manipulator.item_denied", "validate.manipulator.enchant_denied"), keys(o.warnings()));
        assertEquals("message.manipulator.nothing_allowed", error(o));
        // An unknown Look id is dropped with a warning.
        assertEquals(List.of("validate.manipulator.unknown"),
                keys(edit(p, SWORD, "", "{manipulator:{Look:\"minecraft:nope\"}}").warnings()));
    }

    @Test
    void materialSwapsStayInTheirFamily() {
        // Swords swap across materials, and so do helmets. A swap to another tool kind, to another
        // armour piece, or to the same item is refused.
        assertTrue(ItemEditing.swapCompatible(Items.IRON_SWORD, Items.DIAMOND_SWORD));
        assertFalse(ItemEditing.swapCompatible(Items.IRON_SWORD, Items.DIAMOND_PICKAXE));
        assertTrue(ItemEditing.swapCompatible(Items.byId("leather_helmet"), Items.byId("diamond_helmet")));
        assertFalse(ItemEditing.swapCompatible(Items.byId("iron_helmet"), Items.byId("iron_chestplate")));
        assertFalse(ItemEditing.swapCompatible(Items.IRON_SWORD, Items.IRON_SWORD));
        assertFalse(ItemEditing.swapCompatible(Items.IRON_SWORD, Items.f_41852_));
        ItemStack cur = stack(SWORD, "{Damage:5}");
        Outcome o = ItemEditing.validate(player(GameType.CREATIVE, 0), cur, stack("diamond_sword", "{Damage:5}"));
        assertEquals(Items.DIAMOND_SWORD, o.result().m_41720_());
        assertEquals(5, o.result().m_41773_());
        // Changing the result leaves cur at Damage 5, so the result is a separate stack from the
        // input.
        o.result().m_41721_(9);
        assertEquals(5, cur.m_41773_());
        TestWorld.config("[permissions]\nitems = \"ALL\"\n");
        ServerPlayer p = player(GameType.SURVIVAL, 0);
        p.f_36078_ = 10;
        o = ItemEditing.validate(p, cur, stack("diamond_sword", "{Damage:5}"));
        // Survival players may not swap materials by default.
        assertEquals(List.of("validate.manipulator.survival_material"), keys(o.warnings()));
        TestWorld.config("[permissions]\nitems = \"ALL\"\n[survival]\nallowMaterialSwap = true\n");
        // With allowMaterialSwap on and 10 levels, the sword-to-diamond swap costs 6.
        assertEquals(6, ItemEditing.validate(p, cur, stack("diamond_sword", "{Damage:5}")).cost());
    }

    @Test
    void rawChangesNeedTheRawPermission() {
        ServerPlayer creative = player(GameType.CREATIVE, 0), op = player(GameType.CREATIVE, 2);
        Outcome o = edit(creative, SWORD, "", "{custom:1b}");
        // A creative non-op cannot make raw changes, so the custom tag is ignored and nothing
        // remains.
        assertEquals(List.of("validate.manipulator.raw_ignored"), keys(o.warnings()));
        assertEquals("message.manipulator.nothing_allowed", error(o));
        // Sword to stone is not a same-family swap, so it counts as a raw change and is ignored.
        assertEquals(List.of("validate.manipulator.raw_ignored"),
                keys(ItemEditing.validate(creative, stack(SWORD, ""), stack("stone", "")).warnings()));
        ItemStack want = stack("stone", "{custom:1b}");
        want.m_41764_(200);
        o = ItemEditing.validate(op, stack(SWORD, ""), want);
        assertEquals(Items.STONE, o.result().m_41720_());
        // For an op, the raw path keeps the item change and the custom tag, but the count of 200
        // is held to 127.
        assertEquals(127, o.result().m_41613_());
        assertTrue(o.result().m_41783_().m_128471_("custom"));
        // With opsBypass off, an op is bound by the item deny list again.
        TestWorld.config("[limits]\nopsBypass = false\n");
        assertEquals("message.manipulator.item_denied",
                error(ItemEditing.validate(op, stack(SWORD, ""), stack("command_block", ""))));
        // Equal stacks give an Outcome that isNoChange accepts.
        assertTrue(ItemEditing.isNoChange(edit(op, SWORD, "{Damage:2}", "{Damage:2}")));
    }
}
