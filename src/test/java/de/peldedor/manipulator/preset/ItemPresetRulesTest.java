/*
 * Tests ItemPresetType's validate, create and apply against game mode, permission level and
 * config. Each preset is built from a stack named "Sharp", so any item made or changed by a preset
 * can be recognised by that display name. opt builds the options tag passed to create and apply,
 * and keys reduces a result to the translation key of its first line. Tests may write their own
 * config, and it is reset after each one.
 */
package de.peldedor.manipulator.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetResult;
import de.peldedor.manipulator.TestWorld;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ItemPresetRulesTest {
    static final ItemPresetType T = ItemPresetType.INSTANCE;
    /**
     * SNBT for a display name whose JSON text is the string "Sharp".
     */
    static final String SHARP = "{display:{Name:'\"Sharp\"'}}";

    @AfterEach
    void restore() {
        TestWorld.config(null);
    }

    static Preset preset(String id) {
        return ItemPresetType.fromStack(TestWorld.stack(id, SHARP), "Sharp");
    }

    /**
     * A null key gives an empty options tag. This exercises the defaults, such as count 1 or the
     * held-item choice.
     */
    static CompoundTag opt(String key, int v) {
        CompoundTag t = new CompoundTag();
        if (key != null) t.m_128405_(key, v);
        return t;
    }

    /**
     * Only the first result line is checked. subList(0, 1) throws if a result has no lines, which
     * fails the test.
     */
    static List<String> keys(PresetResult r) {
        return TestWorld.keys(r.lines().subList(0, 1));
    }

    // validate: unknown item, no permission (survival non-op), deny list, ops bypass it.
    @Test
    void validate() {
        TestWorld c = new TestWorld(GameType.CREATIVE);
        Preset unknown = new Preset(ItemPresetType.ID);
        unknown.payload.m_128359_("item", "nomod:gone");
        assertEquals("Unknown item: nomod:gone", T.validate(c.player, unknown).get(0).getString());
        // A creative non-op is refused command_block by the default deny list. Raising the
        // permission level to 2 lifts the refusal under the default ops bypass.
        assertEquals(List.of("message.manipulator.item_denied"), TestWorld.keys(T.validate(c.player, preset("command_block"))));
        c.player.permissionLevel = 2;
        assertEquals(List.of(), T.validate(c.player, preset("command_block")));
        TestWorld s = new TestWorld(GameType.SURVIVAL);
        // Under the default items = "CREATIVE", a survival non-op gets no_permission before the
        // item is even considered.
        assertEquals(List.of("message.manipulator.no_permission"), TestWorld.keys(T.validate(s.player, preset("arrow"))));
    }

    // creative create: count held to 1..stack size; apply: held item, else off hand; bad or tool slots refused.
    @Test
    void creativeCreateAndApply() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        Inventory inv = w.player.m_150109_();
        assertEquals(64, T.maxCreateCount(preset("arrow"), T.clientInfo(w.player)));
        // The count of 100 is held to the stack size of 64, and that stack is expected at index 0.
        assertEquals(true, T.create(w.player, preset("arrow"), opt("count", 100)).ok());
        assertEquals(64, inv.m_8020_(0).m_41613_());
        // Without a count option, one item is made. It is expected at index 1, because index 0 is
        // already taken.
        T.create(w.player, preset("arrow"), opt(null, 0));
        assertEquals(1, inv.m_8020_(1).m_41613_());
        assertEquals("Sharp", inv.m_8020_(1).m_41786_().getString());
        inv.m_6836_(0, TestWorld.tool());
        inv.m_6836_(40, TestWorld.stack("iron_sword", ""));
        // Slot 41 is refused, and so is slot 0, which holds the tool. Both give the hold_item key.
        assertEquals(List.of("message.manipulator.preset.hold_item"), keys(T.apply(w.player, preset("arrow"), opt("slot", 41))));
        assertEquals(List.of("message.manipulator.preset.hold_item"), keys(T.apply(w.player, preset("arrow"), opt("slot", 0))));
        // Without a slot, the main hand holds the tool, so the preset is applied to the sword at
        // index 40.
        assertEquals(true, T.apply(w.player, preset("arrow"), opt(null, 0)).ok());
        assertEquals("Sharp", inv.m_8020_(40).m_41786_().getString());
    }

    // survival create: one item from a plain base, XP paid; refused without base, levels or the switch.
    @Test
    void survivalCreate() {
        // Items are opened to all players so that survival rules, rather than the permission
        // check, decide each result.
        TestWorld.config("[permissions]\nitems = \"ALL\"\n");
        TestWorld w = new TestWorld(GameType.SURVIVAL);
        Inventory inv = w.player.m_150109_();
        assertEquals(1, T.maxCreateCount(preset("arrow"), T.clientInfo(w.player)));
        // With no arrow in the inventory to use as a base, creation is refused.
        assertEquals(List.of("message.manipulator.preset.needs_base"), keys(T.create(w.player, preset("arrow"), opt("count", 1))));
        // Index 1 gets an arrow that already has a name, and index 2 gets a plain stack of three
        // arrows. Only the plain stack counts as a base.
        inv.m_6836_(1, TestWorld.stack("arrow", "{display:{Name:'\"Old\"'}}"));
        inv.m_6836_(2, TestWorld.stack("arrow", ""));
        inv.m_8020_(2).m_41764_(3);
        // At 0 levels creation is refused, and the base stack keeps all 3 arrows, so nothing is
        // used up on refusal.
        assertEquals(List.of("message.manipulator.need_levels"), keys(T.create(w.player, preset("arrow"), opt("count", 1))));
        assertEquals(3, inv.m_8020_(2).m_41613_());
        w.player.f_36078_ = 5;
        PresetResult r = T.create(w.player, preset("arrow"), opt("count", 1));
        assertEquals("message.manipulator.preset.created_cost", keys(r).get(0));
        // Traced with 5 levels: levels drop to 4, the plain base goes from 3 to 2, the named arrow
        // keeps "Old", and the new "Sharp" arrow lands at index 0.
        assertEquals(List.of(4, 2, "Old", "Sharp"), List.of(w.player.f_36078_, inv.m_8020_(2).m_41613_(),
                inv.m_8020_(1).m_41786_().getString(), inv.m_8020_(0).m_41786_().getString()));
        // With the survival switch off, creation is refused even though both a base and levels are
        // present.
        TestWorld.config("[permissions]\nitems = \"ALL\"\n[survival]\nallowPresetCreate = false\n");
        assertEquals(List.of("message.manipulator.preset.survival_disabled"), keys(T.create(w.player, preset("arrow"), opt("count", 1))));
    }
}
