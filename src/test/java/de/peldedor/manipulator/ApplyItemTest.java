/*
 * Tests applying an edit to the off-hand item, with the editor opened by shift-using the tool from
 * the main hand. Results are read from the editor's info string, which carries the dirty flag and
 * the status line. The cases cover a successful apply, refusals when the stack changed after
 * opening or the player lost the right, and the experience-level price in survival.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.manipulator.client.editor.EditorScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Applying an item edit through the editor. */
class ApplyItemTest {

    /**
     * The tool goes in slot 0 and the iron sword in slot 40, the off-hand slot, so the shift-use
     * from the main hand opens the sword.
     */
    private static EditorScreen open(TestWorld w) {
        Inventory inv = w.player.m_150109_();
        inv.m_6836_(0, TestWorld.tool());
        inv.m_6836_(40, new ItemStack(Items.IRON_SWORD));
        w.player.setShiftKeyDown(true);
        w.player.f_8941_.useItem(w.player, w.level, inv.m_8020_(0), InteractionHand.MAIN_HAND);
        return TestWorld.editor();
    }

    private static void assertStatus(EditorScreen e, String status, boolean dirty) {
        // The match includes the trailing space, so a status that merely begins with the expected
        // text fails. The whole info string is the failure message.
        assertTrue(e.uiTestInfo().contains("dirty=" + dirty + " status=" + status + " "), e.uiTestInfo());
    }

    @Test // Applied line and new snapshot adopted; changed meanwhile and no permission come back as lines
    void applyAndRefusals() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        EditorScreen e = open(w);
        TestWorld.rename(e, "One");
        e.uiTestApply();
        assertStatus(e, "Changes applied", false);
        assertEquals("One", e.work.m_41786_().getString());
        TestWorld.rename(e, "Two");
        // Changing the real off-hand stack after the editor took its copy makes the next apply
        // report that it was changed meanwhile.
        w.player.m_150109_().m_8020_(40).m_41764_(2);
        e.uiTestApply();
        assertStatus(e, "It was changed meanwhile; reopen the editor", true);
        // Under the default config (items limited to CREATIVE) survival loses the right to apply.
        // Neither refused attempt writes, so the slot still holds "One".
        w.player.f_8941_.changeGameModeForPlayer(GameType.SURVIVAL);
        e.uiTestApply();
        assertStatus(e, "You are not allowed to use the Manipulator", true);
        assertEquals("One", w.player.m_150109_().m_8020_(40).m_41786_().getString());
    }

    @Test // Survival (items open to all) needs the levels, then pays them
    void survivalPaysLevels() {
        TestWorld w = new TestWorld(GameType.SURVIVAL);
        // Opens item editing to every game mode. The finally block deletes the file so later tests
        // get the defaults again.
        TestWorld.config("[permissions]\nitems = \"ALL\"\n");
        try {
            EditorScreen e = open(w);
            TestWorld.rename(e, "Paid");
            e.uiTestApply();
            assertStatus(e, "You need 1 experience levels", true);
            // At 3 levels the 1-level price can be paid, and afterwards 2 remain, as the next
            // lines check.
            w.player.f_36078_ = 3;
            e.uiTestApply();
            assertStatus(e, "Changes applied for 1 levels", false);
            assertEquals(2, w.player.f_36078_);
            assertEquals("Paid", w.player.m_150109_().m_8020_(40).m_41786_().getString());
        } finally {
            TestWorld.config(null);
        }
    }
}
