/*
 * Drives PresetLibraryScreen against presets saved in personal storage. The screen is reached in
 * two ways: from the editor's Library button, and standalone by a sneaking use of the tool with
 * nothing in the off hand. Storage is cleared before and after each test, so every list holds only
 * what that test saved. Results are read from the screen's entries, its selection, its last result
 * lines and the player's inventory.
 */
package de.peldedor.manipulator.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.core.client.preset.PresetLibraryScreen;
import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetStorage;
import de.peldedor.manipulator.TestWorld;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PresetLibraryTest {

    /**
     * Cleaning on both sides also keeps leftovers from a failed test out of the next one.
     */
    @BeforeEach
    @AfterEach
    void clean() {
        TestWorld.clearPresets();
    }

    /**
     * The preset's name and its stack's display name are the same string, so an applied preset can
     * be checked by item name.
     */
    static void save(String id, String name) {
        PresetStorage.save(PresetStorage.personalRoot(),
                ItemPresetType.fromStack(TestWorld.stack(id, "{display:{Name:'\"" + name + "\"'}}"), name));
    }

    static PresetLibraryScreen shiftUse(TestWorld w) {
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        w.player.setShiftKeyDown(true);
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        // Returns null if the current screen is not a library. Callers dereference it, so a screen
        // that does not open fails the test.
        return Minecraft.m_91087_().f_91080_ instanceof PresetLibraryScreen s ? s : null;
    }

    static List<String> names(PresetLibraryScreen s) {
        return s.entries().stream().map(p -> p.name).toList();
    }

    // From the editor: the Library button lists presets, saves the work, applies one to the working copy.
    @Test
    void fromEditor() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        save("diamond_sword", "Fire Blade");
        // With the tool in the main hand, the sword at index 40 becomes what the editor works on.
        w.player.m_150109_().m_6836_(40, TestWorld.stack("iron_sword", ""));
        shiftUse(w);
        var editor = TestWorld.editor();
        TestWorld.press(editor, "Library");
        var lib = (PresetLibraryScreen) Minecraft.m_91087_().f_91080_;
        assertEquals(List.of("Fire Blade"), names(lib));
        // A creative player's info tag reports items as allowed.
        assertTrue(lib.info().m_128471_("items"));
        lib.saveCurrent();
        // saveCurrent adds the editor's work item as a second entry and selects it. The new preset
        // takes the author "Tester" and order 1.
        assertEquals(2, lib.entries().size());
        Preset mine = lib.selected();
        assertEquals("Tester", mine.author);
        assertEquals(1, mine.order);
        // Selecting by name keeps the test independent of the order the entries are listed in.
        lib.select(names(lib).indexOf("Fire Blade"));
        lib.applyHere();
        // applyHere returns to the very same editor instance and changes its working copy, not the
        // world.
        assertSame(editor, TestWorld.editor());
        assertEquals("Fire Blade", editor.work.m_41786_().getString());
        assertTrue(editor.uiTestInfo().contains("status=Applied preset Fire Blade"), editor.uiTestInfo());
    }

    // Standalone: create up to a stack, apply to the held item (none held = refused), delete.
    @Test
    void standalone() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        save("arrow", "Sharp");
        save("diamond_sword", "Fire Blade");
        PresetLibraryScreen lib = shiftUse(w);
        lib.select(names(lib).indexOf("Sharp"));
        // Asking for 100 gives one stack of 64. It lands at index 1, because the tool holds index
        // 0.
        lib.create(100);
        assertEquals("Created 64 × Sharp", lib.lastLines().get(0).getString());
        assertEquals(64, w.player.m_150109_().m_8020_(1).m_41613_());
        assertEquals("Sharp", w.player.m_150109_().m_8020_(1).m_41786_().getString());
        lib.select(names(lib).indexOf("Fire Blade"));
        // The main hand holds the tool and nothing is in the off hand, so applying is refused with
        // a hint.
        lib.applyHeld();
        assertEquals("Hold the item to apply the preset to", lib.lastLines().get(0).getString());
        w.player.m_150109_().m_6836_(40, TestWorld.stack("iron_sword", ""));
        lib.applyHeld();
        assertEquals("Changes applied", lib.lastLines().get(0).getString());
        assertEquals("Fire Blade", w.player.m_150109_().m_8020_(40).m_41786_().getString());
        // Deleting the selected "Fire Blade" removes it from both the list and the stored files,
        // leaving one preset.
        lib.delete();
        assertEquals(List.of("Sharp"), names(lib));
        assertEquals(1, PresetStorage.list(PresetStorage.personalRoot(), ItemPresetType.ID).size());
    }
}
