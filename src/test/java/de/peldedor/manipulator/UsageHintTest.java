/*
 * Checks that using the tool with nothing targeted puts a usage hint in the action bar and opens
 * no editor.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Right-click with no target shows the usage message in the action bar. */
class UsageHintTest {

    @Test
    void clickWithoutTargetShowsUsage() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        // The level is otherwise empty around the player at (0.5, 64, 0.5), so this use finds no
        // target.
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(InteractionHand.MAIN_HAND),
                InteractionHand.MAIN_HAND);
        assertEquals("Look at an item, block, armour stand or item frame and right-click",
                w.player.actionBar.get(0).getString());
        assertNull(TestWorld.editor());
    }
}
