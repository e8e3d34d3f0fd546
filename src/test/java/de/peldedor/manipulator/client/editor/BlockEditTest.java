/*
 * Tests the block editor. open() places a block at POS, optionally seeds its block entity from
 * SNBT, and uses the tool on it to get an EditorScreen. The tests switch tabs, type through
 * simulated key and character events, and read the working state (workState) and block-entity tag
 * (workBe), which change before anything is applied. Only applyBlock calls uiTestApply and checks
 * the world itself; its survival part sets the blocks permission to ALL through TestWorld.config
 * and resets it in finally.
 */
package de.peldedor.manipulator.client.editor;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import de.peldedor.manipulator.TestWorld;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Block editor tabs and applying a block edit. */
class BlockEditTest {
    /**
     * A fixed position shared by open() and by the world assertions in applyBlock.
     */
    static final BlockPos POS = new BlockPos(0, 64, 2);

    static EditorScreen open(TestWorld w, Block block, String snbt) throws Exception {
        w.level.m_7731_(POS, block.defaultBlockState(), 3);
        // An empty string skips the load and leaves the block entity as the block creates it;
        // otherwise the parsed tag is loaded into it.
        if (!snbt.isEmpty()) w.level.m_7702_(POS).m_142466_(TagParser.m_129359_(snbt));
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        // Each call first puts a fresh tool in slot 0, so open() works on any TestWorld and can be
        // called again on the same world, as PreviewTest does.
        w.player.f_8941_.useItemOn(w.player, w.level, w.player.m_21120_(MAIN_HAND), MAIN_HAND, POS, POS.m_252807_());
        return TestWorld.editor();
    }

    static void type(EditorScreen e, int field, String text) {
        // Focuses the EditBox at the given index, sends one key press, then sends each character;
        // the "Hi!" result below shows that typed text lands after the existing text.
        TestWorld.click(e, TestWorld.widgets(e, EditBox.class).get(field), 0);
        e.m_7933_(269, 0, 0);
        for (char c : text.toCharArray()) e.m_5534_(c, 0);
    }

    /** Types {@code text} just inside the Block NBT box's opening brace and presses Use. */
    static void useRaw(EditorScreen e, String text) {
        TestWorld.click(e, TestWorld.widgets(e, MultiLineEditBox.class).get(0), 0);
        e.m_7933_(268, 0, 0);
        e.m_7933_(262, 0, 0);
        for (char c : text.toCharArray()) e.m_5534_(c, 0);
        TestWorld.press(e, "Use");
    }

    static String be(EditorScreen e, String key) {
        // Returns the tag as SNBT text, so assertions match on JSON fragments inside component
        // strings.
        return e.workBe.m_128423_(key).toString();
    }

    @Test // State cycles a property both ways, Data edits both sign sides and wax, Block NBT replaces the data
    void signTabs() throws Exception {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        // Both tests that use the Block NBT tab set permission level 2 first.
        w.player.permissionLevel = 2;
        EditorScreen e = open(w, Blocks.OAK_SIGN, "{front_text:{messages:['\"Hi\"','\"\"','\"\"','\"\"']}}");
        assertEquals(List.of("STATE", "DATA", "BLOCK_NBT"), e.uiTestTabs());
        TestWorld.click(e, ItemTabsTest.find(e, "rotation"), 0);
        // A left click steps the property forward, from 0 to 1. Two right clicks step it back from
        // 1 to 0 and then wrap to 15.
        assertEquals(1, e.workState.m_61143_(Blocks.ROTATION));
        TestWorld.click(e, ItemTabsTest.find(e, "rotation"), 1);
        TestWorld.click(e, ItemTabsTest.find(e, "rotation"), 1);
        assertEquals(15, e.workState.m_61143_(Blocks.ROTATION));
        e.uiTestTab("DATA");
        type(e, 0, "!");
        // "Back" switches the Data tab to the sign's back side, so the same field 0 now edits
        // back_text.
        TestWorld.click(e, ItemTabsTest.find(e, "Back"), 0);
        type(e, 0, "Rear");
        TestWorld.click(e, ItemTabsTest.find(e, "Waxed"), 0);
        assertTrue(be(e, "front_text").contains("\"text\":\"Hi!\"}"), be(e, "front_text"));
        assertTrue(be(e, "back_text").contains("\"text\":\"Rear\"}"), be(e, "back_text"));
        assertEquals("1b", be(e, "is_waxed"));
        e.uiTestTab("BLOCK_NBT");
        useRaw(e, "x:7,");
        // Text typed just inside the opening brace adds x:7 alongside the existing keys, and Use
        // writes it into workBe.
        assertEquals(7, e.workBe.m_128451_("x"));
        assertTrue(e.uiTestInfo().contains("status=NBT applied"), e.uiTestInfo());
    }

    @Test // A name set in Block NBT shows in the Data tab, and the next edit there keeps it
    void rawNameReachesDataTab() throws Exception {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        w.player.permissionLevel = 2;
        EditorScreen e = open(w, Blocks.CHEST, "");
        // Data is opened before the raw edit, so returning to it afterwards shows that the tab
        // rereads workBe instead of keeping its first view.
        e.uiTestTab("DATA");
        e.uiTestTab("BLOCK_NBT");
        useRaw(e, "CustomName:'\"Gold\"',");
        e.uiTestTab("DATA");
        type(e, 0, "!");
        assertTrue(be(e, "CustomName").contains("\"text\":\"Gold!\"}"), be(e, "CustomName"));
    }

    @Test // A skull owner takes only name characters; the pending owner stays in the field
    void skullOwner() throws Exception {
        EditorScreen e = open(new TestWorld(GameType.CREATIVE), Blocks.f_50316_, "");
        e.uiTestTab("DATA");
        // The space and the "!" are dropped from the typed owner, so "No tch!" is stored as
        // "Notch".
        type(e, 0, "No tch!");
        assertEquals("Notch", e.workBe.m_128461_("SkullOwner"));
        e.uiTestTab("STATE");
        // Leaving Data and returning to it keeps the typed text in the field.
        e.uiTestTab("DATA");
        assertEquals("Notch", TestWorld.widgets(e, EditBox.class).get(0).m_94155_());
    }

    @Test // Apply changes the world's state and data and answers; survival: states locked, too few levels refused, levels paid
    void applyBlock() throws Exception {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        EditorScreen e = open(w, Blocks.OAK_SIGN, "{front_text:{messages:['\"Hi\"','\"\"','\"\"','\"\"']}}");
        TestWorld.click(e, ItemTabsTest.find(e, "rotation"), 0);
        e.uiTestTab("DATA");
        type(e, 0, "!");
        // In creative mode the apply writes both the rotation and the sign text to the world.
        e.uiTestApply();
        assertEquals(1, w.level.m_8055_(POS).m_61143_(Blocks.ROTATION));
        assertTrue(w.level.m_7702_(POS).m_187482_().toString().contains("Hi!"));
        assertTrue(e.uiTestInfo().contains("dirty=false status=Changes applied"), e.uiTestInfo());

        TestWorld.config("[permissions]\nblocks = \"ALL\"\n");
        try {
            w = new TestWorld(GameType.SURVIVAL);
            e = open(w, Blocks.CHEST, "");
            // In survival mode the state click is ignored, so the chest keeps its default state
            // after apply.
            TestWorld.click(e, ItemTabsTest.find(e, "facing"), 0);
            e.uiTestTab("DATA");
            type(e, 0, "Loot");
            e.uiTestApply();
            // The first apply is refused with a 1-level cost message, and the world's chest gets
            // no CustomName.
            assertTrue(e.uiTestInfo().contains("status=You need 1 experience levels"), e.uiTestInfo());
            assertFalse(w.level.m_7702_(POS).m_187482_().m_128441_("CustomName"));
            // With f_36078_ set to 3 the same apply succeeds and leaves 2. That is one level for
            // the single name change, matching "for 1 levels lines=1".
            w.player.f_36078_ = 3;
            e.uiTestApply();
            assertEquals(2, w.player.f_36078_);
            assertSame(Blocks.CHEST.defaultBlockState(), w.level.m_8055_(POS));
            assertTrue(w.level.m_7702_(POS).m_187482_().m_128461_("CustomName").endsWith("\"text\":\"Loot\"}"));
            assertTrue(e.uiTestInfo().contains("status=Changes applied for 1 levels lines=1"), e.uiTestInfo());
        } finally {
            TestWorld.config(null);
        }
    }
}
