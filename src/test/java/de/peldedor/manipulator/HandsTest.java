/*
 * Tests shift-use of the tool. From the main hand it edits the off-hand item, and from the off
 * hand it edits the item in the selected slot. A denied item is refused, and an empty other hand
 * opens the preset library unless a dropped item is in sight.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.core.client.preset.PresetLibraryScreen;
import de.peldedor.manipulator.client.editor.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Shift-use of the tool. */
class HandsTest {

    private static void use(TestWorld w, InteractionHand hand) {
        // Closing the current screen first means that editor() returns null when a use opens
        // nothing, which the refusal check depends on.
        Minecraft.m_91087_().m_91152_(null);
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(hand), hand);
    }

    @Test // Shift-use edits the off hand (Apply writes it), from the off hand the selected slot; a denied item is refused
    void shiftUseEditsOtherHand() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        Inventory inv = w.player.m_150109_();
        inv.m_6836_(0, TestWorld.tool());
        inv.m_6836_(40, new ItemStack(Items.SHIELD));
        w.player.setShiftKeyDown(true);
        use(w, InteractionHand.MAIN_HAND);
        EditorScreen e = TestWorld.editor();
        TestWorld.rename(e, "Guard");
        e.uiTestApply();
        assertEquals("Guard", inv.m_8020_(40).m_41786_().getString());
        // Setting this index to 1, with the sword placed in slot 1, is how the test points the
        // off-hand use at that sword.
        inv.f_35977_ = 1;
        inv.m_6836_(1, new ItemStack(Items.IRON_SWORD));
        inv.m_6836_(40, TestWorld.tool());
        use(w, InteractionHand.OFF_HAND);
        assertSame(Items.IRON_SWORD, TestWorld.editor().work.m_41720_());
        // A command block in the same slot is refused: no editor opens, and the action-bar message
        // ends with "cannot be edited".
        inv.m_6836_(1, new ItemStack(Items.COMMAND_BLOCK));
        use(w, InteractionHand.OFF_HAND);
        assertNull(TestWorld.editor());
        assertTrue(w.player.actionBar.get(0).getString().endsWith("cannot be edited"));
    }

    @Test // Shift-use with an empty other hand opens the library; a dropped item in sight still wins
    void emptyOtherHandOpensLibrary() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        w.player.setShiftKeyDown(true);
        use(w, InteractionHand.MAIN_HAND);
        assertInstanceOf(PresetLibraryScreen.class, Minecraft.m_91087_().f_91080_);
        // The sword lies at z=3, ahead of the player standing at (0.5, 64, 0.5). The second use
        // therefore opens an editor on it instead of the library.
        w.level.addFreshEntity(new ItemEntity(w.level, 0.5, 65.5, 3, new ItemStack(Items.IRON_SWORD)));
        use(w, InteractionHand.MAIN_HAND);
        assertNotNull(TestWorld.editor());
    }
}
