/*
 * Drives the editor's Presets tab end to end. The player shift-uses the tool, the test fills the
 * name and category boxes, presses Save, and reads the personal library back through
 * PresetStorage. clearPresets runs both before and after the test, so only this test's presets are
 * listed.
 */
package de.peldedor.manipulator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetStorage;
import de.peldedor.manipulator.TestWorld;
import de.peldedor.manipulator.preset.ItemPresetType;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PresetSaveTest {

    @AfterEach
    void clean() {
        TestWorld.clearPresets();
    }

    // Save in the Presets tab writes name, category, order, author; a blank name is refused.
    @Test
    void saveFromPresetsTab() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        TestWorld.clearPresets();
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        w.player.m_150109_().m_6836_(40, TestWorld.stack("iron_sword", ""));
        w.player.setShiftKeyDown(true);
        // Using the tool while sneaking opens the editor; the saved payload below shows that it
        // edits the iron sword at index 40, not the tool.
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
        var e = TestWorld.editor();
        e.uiTestTab("PRESETS");
        List<EditBox> boxes = e.m_6702_().stream().filter(x -> x instanceof EditBox).map(x -> (EditBox) x).toList();
        // A name of only spaces counts as blank: Save shows an error status and writes nothing.
        boxes.get(0).m_94144_("   ");
        TestWorld.press(e, "Save");
        assertTrue(e.uiTestInfo().contains("status=Enter a name first"), e.uiTestInfo());
        assertTrue(PresetStorage.list(PresetStorage.personalRoot(), ItemPresetType.ID).isEmpty());
        // Surrounding spaces are trimmed, as the stored name "Knight" shows.
        boxes.get(0).m_94144_(" Knight ");
        boxes.get(1).m_94144_("Weapons");
        TestWorld.press(e, "Save");
        // Pressing Save twice stores two presets with the same name rather than replacing the
        // first. The second one gets order 1, and its author is the test player, Tester.
        TestWorld.press(e, "Save");
        assertTrue(e.uiTestInfo().contains("status=Saved preset Knight"), e.uiTestInfo());
        List<Preset> saved = PresetStorage.list(PresetStorage.personalRoot(), ItemPresetType.ID);
        assertEquals(2, saved.size());
        Preset p = saved.get(1);
        assertEquals(List.of("Knight", "Weapons", "Tester", 1, "minecraft:iron_sword"),
                List.of(p.name, p.category, p.author, p.order, p.payload.m_128461_("item")));
    }
}
