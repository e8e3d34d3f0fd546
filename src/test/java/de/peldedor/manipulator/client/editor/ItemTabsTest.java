/*
 * Tests the item editor by opening it the way a player would: clicking the tool onto a stack in
 * the inventory screen, then driving the editor with mouse, key and character events at screen
 * coordinates. Assertions read the working copy e.work, the overlay (the colour or list picker,
 * null when closed) and the uiTestInfo status line. open() and find() are shared with
 * BlockEditTest and PreviewTest.
 */
package de.peldedor.manipulator.client.editor;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.manipulator.TestWorld;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** The item editor's tabs, colour picker and list picker. */
class ItemTabsTest {

    static EditorScreen open(TestWorld w, String id) {
        // Every editor opened through this helper runs with permission level 2.
        w.player.permissionLevel = 2;
        ItemStack s = TestWorld.stack(id, "");
        w.player.m_150109_().m_6836_(0, s);
        // The same item goes into slot 0 for both the server and client player: the client copy is
        // what the inventory screen shows, and the rename check below shows that applying changes
        // the server player's stack.
        w.client.m_150109_().m_6836_(0, s.m_41777_());
        Minecraft.m_91087_().m_91152_(new InventoryScreen(w.client));
        w.client.f_36096_.setCarried(TestWorld.tool());
        // Clicking the carried tool onto the stack opens the editor, which TestWorld.editor() then
        // returns.
        w.client.f_36096_.clicked(36, 1, w.client);
        return TestWorld.editor();
    }

    static AbstractWidget find(EditorScreen e, String label) {
        // Matches a widget's message text exactly and throws when nothing matches, so a renamed
        // button fails the test here.
        return TestWorld.widgets(e, AbstractWidget.class).stream()
                .filter(x -> x.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }

    static void type(EditorScreen e, String text) {
        for (char c : text.toCharArray()) e.m_5534_(c, 0);
    }

    @Test // Every tab builds; toggles, name, enchants, glint, dye edit the work; Reset; Ctrl+Enter applies; close returns
    void tabsEditWork() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        EditorScreen e = open(w, "leather_chestplate");
        assertEquals(List.of("GENERAL", "TEXT", "ENCHANTS", "ATTRIBUTES", "ARMOR", "LOOK", "PRESETS", "NBT"),
                e.uiTestTabs());
        for (String t : e.uiTestTabs()) {
            // Each tab must open without error and report dirty=false, since switching tabs alone
            // changes nothing.
            e.uiTestTab(t);
            assertTrue(e.uiTestInfo().startsWith("tab=" + t + " dirty=false"), e.uiTestInfo());
        }
        e.uiTestTab("GENERAL");
        TestWorld.click(e, find(e, "Unbreakable"), 0);
        TestWorld.click(e, find(e, "Dye colour"), 0);
        e.uiTestTab("ENCHANTS");
        // All to max adds protection at level 4 but not fire_protection, as checked below.
        TestWorld.click(e, find(e, "All to max"), 0);
        e.uiTestTab("LOOK");
        TestWorld.click(e, find(e, "Glint"), 0);
        e.uiTestTab("ARMOR");
        TestWorld.click(e, TestWorld.widgets(e, Widgets.Swatch.class).get(0), 0);
        // Clicks the picker's hex field and types a colour; the key press commits it and closes
        // the overlay. 3368652 is 0x3366CC.
        e.m_6375_(250, 88, 0);
        type(e, "#3366CC");
        e.m_7933_(257, 0, 0);
        assertNull(e.overlay());
        String tag = e.work.m_41783_().toString();
        // HideFlags:64 comes from the Dye colour toggle clicked on the GENERAL tab.
        for (String part : List.of("Unbreakable:1b", "HideFlags:64", "id:\"minecraft:protection\",lvl:4s",
                "Glint:1b", "color:3368652")) assertTrue(tag.contains(part), tag);
        assertFalse(tag.contains("fire_protection"), tag);
        TestWorld.press(e, "Reset");
        assertTrue(e.uiTestInfo().contains("dirty=false status=Changes discarded"), e.uiTestInfo());
        // Reset brings the work back to the opened stack, whose tag is only Damage:0.
        assertEquals("{Damage:0}", e.work.m_41783_().toString());
        TestWorld.rename(e, "Coat");
        // This is the key-with-modifier apply from the test comment; the rename reaches the server
        // player's stack in slot 0.
        e.m_7933_(257, 0, 2);
        assertEquals("Coat", w.player.m_150109_().m_8020_(0).m_41786_().getString());
        e.m_7379_();
        assertInstanceOf(InventoryScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test // The count slider sets the count; mistake: broken SNBT in the NBT tab is refused, the work unchanged
    void countAndBadNbt() {
        EditorScreen e = open(new TestWorld(GameType.CREATIVE), "arrow");
        Widgets.FlatSlider count = TestWorld.widgets(e, Widgets.FlatSlider.class).get(0);
        // Clicking one pixel inside the slider's right edge gives the maximum, which is 64 for
        // arrows.
        e.m_6375_(count.m_252754_() + count.getWidth() - 1, count.m_252907_() + 4, 0);
        assertEquals(64, e.work.m_41613_());
        e.uiTestTab("NBT");
        TestWorld.click(e, TestWorld.widgets(e, MultiLineEditBox.class).get(0), 0);
        // Typing "]" makes the SNBT unparseable; Use reports Invalid NBT and leaves both the count
        // and the tag unchanged.
        type(e, "]");
        TestWorld.press(e, "Use");
        assertTrue(e.uiTestInfo().contains("status=Invalid NBT"), e.uiTestInfo());
        assertEquals(64, e.work.m_41613_());
        assertNull(e.work.m_41783_());
    }

    @Test // colour picker: field corner gives full colour, a bad hex is ignored, Escape restores, None removes
    void colorPicker() {
        EditorScreen e = open(new TestWorld(GameType.CREATIVE), "leather_helmet");
        e.uiTestTab("ARMOR");
        AbstractWidget dye = TestWorld.widgets(e, Widgets.Swatch.class).get(0);
        TestWorld.click(e, dye, 0);
        // A press and release at this point picks pure red, 0xFF0000, which the key press then
        // commits.
        e.m_6375_(145 + 79, 71, 0);
        e.m_6348_(145 + 79, 71, 0);
        e.m_7933_(257, 0, 0);
        assertEquals(0xFF0000, e.work.m_41737_("display").m_128451_("color"));
        TestWorld.click(e, dye, 0);
        e.m_6375_(250, 88, 0);
        type(e, "#GGGGGG");
        // The bad hex is not applied, and this click inside the picker changes the colour live
        // while the overlay stays open.
        e.m_6375_(231, 71 + 40, 0);
        assertNotEquals(0xFF0000, e.work.m_41737_("display").m_128451_("color"));
        // Closing with this key undoes the live change and restores 0xFF0000.
        e.m_7933_(256, 0, 0);
        assertNull(e.overlay());
        assertEquals(0xFF0000, e.work.m_41737_("display").m_128451_("color"));
        TestWorld.click(e, dye, 0);
        // A click near the picker's bottom-left, the None choice, closes it and removes the
        // colour; display goes as well, leaving only Damage:0.
        e.m_6375_(146, 51 + 168 - 16, 0);
        assertNull(e.overlay());
        assertEquals("{Damage:0}", e.work.m_41783_().toString());
    }

    @Test // firework colours: a colour added with "+" and picked survives the tab's next edit
    void fireworkColourAdded() {
        EditorScreen e = open(new TestWorld(GameType.CREATIVE), "firework_rocket");
        // SPECIAL is not among the leather chestplate's tabs; it appears for the rocket.
        e.uiTestTab("SPECIAL");
        TestWorld.press(e, "Add burst");
        TestWorld.click(e, find(e, "+"), 0);
        e.m_6375_(145 + 79, 71, 0);
        e.m_7933_(257, 0, 0);
        TestWorld.click(e, find(e, "Trail"), 0);
        String tag = e.work.m_41783_().toString();
        // ",16711680]" shows red (0xFF0000) stored last in a list, and it is still there after the
        // Trail toggle rewrote the burst.
        assertTrue(tag.contains(",16711680]") && tag.contains("Trail:1b"), tag);
    }

    @Test // list picker: the search filters by name or id, Enter picks only a single match, Escape picks nothing
    void listPicker() {
        EditorScreen e = open(new TestWorld(GameType.CREATIVE), "iron_sword");
        e.uiTestTab("LOOK");
        TestWorld.press(e, "Choose");
        type(e, "diamond");
        // "diamond" matches several entries, so the key leaves the overlay open. Adding "_sw"
        // narrows the matches to diamond_sword, which is then picked and written as the Look.
        e.m_7933_(257, 0, 0);
        assertNotNull(e.overlay());
        type(e, "_sw");
        e.m_7933_(257, 0, 0);
        assertNull(e.overlay());
        assertEquals("{Damage:0,manipulator:{Look:\"minecraft:diamond_sword\"}}", e.work.m_41783_().toString());
        e.uiTestTab("ENCHANTS");
        TestWorld.press(e, "Add");
        type(e, "sharp");
        // Closing the search adds no enchantment; the next search picks sharpness at level 5.
        e.m_7933_(256, 0, 0);
        assertNull(e.overlay());
        TestWorld.press(e, "Add");
        type(e, "sharp");
        e.m_7933_(257, 0, 0);
        assertTrue(e.work.m_41783_().toString().contains("id:\"minecraft:sharpness\",lvl:5s"), e.uiTestInfo());
    }
}
