/*
 * Tests Permissions. It covers who may edit items, blocks and raw NBT under the OPS, CREATIVE, ALL
 * and DISABLED modes, and the Caps built per player from survival switches, costs and limits. It
 * also covers the ops bypass, and how deny-list entries match ids, namespaces, bare paths and
 * tags. player gives each player a fresh TestWorld and a set permission level. Config is reset
 * after each test.
 */
package de.peldedor.manipulator.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;
import de.peldedor.manipulator.data.Caps;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Rules: who may edit (OPS/CREATIVE/ALL, raw NBT), survival switches, ops bypass, deny-list entries. */
class PermissionsTest {

    @AfterEach
    void defaults() {
        TestWorld.config(null);
    }

    /**
     * Tests use level 2 for ops and 0 for everyone else. ItemRulesTest imports this helper too.
     */
    static ServerPlayer player(GameType mode, int op) {
        ServerPlayer p = new TestWorld(mode).player;
        p.permissionLevel = op;
        return p;
    }

    @Test
    void permissionModesGateItemsBlocksAndRaw() {
        ServerPlayer survival = player(GameType.SURVIVAL, 0), creative = player(GameType.CREATIVE, 0),
                op = player(GameType.SURVIVAL, 2);
        // Defaults: creative players may edit items, ops may edit blocks, and only ops get raw
        // NBT.
        assertFalse(Permissions.canEditItems(survival));
        assertTrue(Permissions.canEditItems(creative) && Permissions.canEditBlocks(op));
        assertFalse(Permissions.canEditRaw(creative));
        assertTrue(Permissions.canEditRaw(op));
        // The refusal shows up as the no_permission error from ItemEditing.validate.
        assertEquals("message.manipulator.no_permission", TestWorld.keys(List.of(ItemEditing.validate(survival,
                TestWorld.stack("iron_sword", ""), TestWorld.stack("iron_sword", "{Damage:3}")).error())).get(0));
        // items = "OPS" now shuts out creative non-ops, blocks = "ALL" admits survival players,
        // and rawNbt = "CREATIVE" admits creative players but not survival ones.
        TestWorld.config("[permissions]\nitems = \"OPS\"\nblocks = \"ALL\"\nrawNbt = \"CREATIVE\"\n");
        assertFalse(Permissions.canEditItems(creative));
        assertTrue(Permissions.canEditItems(op) && Permissions.canEditBlocks(survival));
        assertTrue(Permissions.canEditRaw(creative));
        assertFalse(Permissions.canEditRaw(survival));
        TestWorld.config("[permissions]\nrawNbt = \"DISABLED\"\n");
        // DISABLED refuses raw NBT even to ops.
        assertFalse(Permissions.canEditRaw(op));
    }

    @Test
    void survivalSwitchesOnlyBindNonPrivilegedPlayers() {
        TestWorld.config("[survival]\nallowCount = true\nallowEnchantments = false\n[cost]\nperChange = 7\n");
        Caps s = Permissions.caps(player(GameType.SURVIVAL, 0));
        // Only the switches the config turns on are allowed for survival, and vanilla rules apply.
        assertTrue(s.survival() && s.count() && s.vanillaRules());
        assertFalse(s.enchants() || s.repair() || s.material() || s.attributes() || s.potions() || s.blockStates());
        // costChange takes the configured perChange of 7.
        assertEquals(7, s.costChange());
        Caps c = Permissions.caps(player(GameType.CREATIVE, 0));
        // Creative non-ops carry none of the survival flags, vanilla rules or the bypass, yet get
        // every edit kind.
        assertFalse(c.survival() || c.vanillaRules() || c.bypass());
        assertTrue(c.count() && c.enchants() && c.repair() && c.material() && c.blockStates());
    }

    @Test
    void opsBypassLiftsLimitsAndDenyListsOnlyWhenEnabled() {
        TestWorld.config("[limits]\nmaxEnchantLevel = 5\nallowIncompatibleEnchants = false\nmaxLoreLines = 2\n");
        ServerPlayer op = player(GameType.SURVIVAL, 2), creative = player(GameType.CREATIVE, 0);
        Caps o = Permissions.caps(op);
        // The bypass overrides the config, so an op gets incompatible enchantments, level 255 and
        // 64 lore lines. The creative non-op keeps the configured 5.
        assertTrue(o.bypass() && o.allowIncompatible());
        assertEquals(255, o.maxEnchantLevel());
        assertEquals(64, o.maxLoreLines());
        assertFalse(Permissions.itemDenied(op, Items.COMMAND_BLOCK));
        assertEquals(5, Permissions.caps(creative).maxEnchantLevel());
        assertTrue(Permissions.itemDenied(creative, Items.COMMAND_BLOCK));
        TestWorld.config("[limits]\nopsBypass = false\nmaxLoreLines = 2\n");
        // With opsBypass false, the op's caps follow the config's lore limit of 2, and the deny
        // list applies again.
        assertFalse(Permissions.caps(op).bypass());
        assertEquals(2, Permissions.caps(op).maxLoreLines());
        assertTrue(Permissions.itemDenied(op, Items.COMMAND_BLOCK));
    }

    @Test
    void denyEntriesMatchIdsNamespacesBarePathsAndTags() {
        ServerPlayer p = player(GameType.CREATIVE, 0);
        // Entries are trimmed. "other:*" matches a whole namespace, and a bare "knockback" matches
        // only the minecraft namespace. The empty entry matches nothing, and a null id is never
        // denied.
        List<String> deny = List.of(" minecraft:sharpness ", "other:*", "knockback", "");
        assertTrue(Permissions.denied(p, deny, new ResourceLocation("minecraft:sharpness")));
        assertTrue(Permissions.denied(p, deny, new ResourceLocation("other:anything")));
        assertTrue(Permissions.denied(p, deny, new ResourceLocation("minecraft:knockback")));
        assertFalse(Permissions.denied(p, deny, new ResourceLocation("third:knockback")));
        assertFalse(Permissions.denied(p, deny, new ResourceLocation("minecraft:smite")));
        assertFalse(Permissions.denied(p, deny, null));
        // "#minecraft:swords" matches by tag, the malformed "#Bad Tag" matches nothing, and "
        // stone " is trimmed. command_block passes because this list replaces the default deny
        // list.
        TestWorld.config("[limits]\nitemDeny = [\"#minecraft:swords\", \"#Bad Tag\", \" stone \"]\n");
        assertTrue(Permissions.itemDenied(p, Items.IRON_SWORD));
        assertTrue(Permissions.itemDenied(p, Items.STONE));
        assertFalse(Permissions.itemDenied(p, Items.DIAMOND_PICKAXE));
        assertFalse(Permissions.itemDenied(p, Items.COMMAND_BLOCK));
    }
}
