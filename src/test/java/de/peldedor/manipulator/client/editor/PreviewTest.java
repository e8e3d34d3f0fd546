/*
 * Tests the editor preview's camera. Preview holds the mode, yaw, pitch and zoom, and the screen
 * routes mouse presses, drags, releases and scrolls inside its view rectangle (vx, vy, vw, vh) to
 * it. A helmet starts in WORN mode at yaw 200, and the Item button switches to ITEM; a block
 * editor starts in BLOCK mode.
 */
package de.peldedor.manipulator.client.editor;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.manipulator.TestWorld;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** The editor's preview. */
class PreviewTest {

    @Test // Worn, item and block views; drag rotates (left button only), wheel zooms within bounds, reset; idle auto-rotate per config
    void views() throws Exception {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        EditorScreen e = ItemTabsTest.open(w, "iron_helmet");
        Preview p = e.preview;
        assertEquals(Preview.Mode.WORN, p.mode);
        assertEquals(200f, p.yaw);
        TestWorld.press(e, "Item");
        assertEquals(Preview.Mode.ITEM, p.mode);
        int x = e.vx + e.vw / 2, y = e.vy + 40;
        e.m_6375_(x, y, 1);
        e.m_7979_(x + 4, y, 1, 4, 0);
        // 35 is the item view's yaw, the same value the reset below returns to, and the
        // right-button drag leaves it unchanged.
        assertEquals(35f, p.yaw);
        e.m_6375_(x, y, 0);
        e.m_7979_(x + 4, y + 2, 0, 4, 2);
        e.m_6348_(x + 4, y + 2, 0);
        e.m_7979_(x + 8, y + 2, 0, 4, 0);
        // From 35, the left-button drags and release end at yaw 45 and pitch -23, including the
        // drag event sent after the release.
        assertEquals(45f, p.yaw);
        assertEquals(-23f, p.pitch);
        for (int i = 0; i < 30; i++) e.m_6050_(x, y, 1);
        // Thirty scroll-ups stop at the upper zoom bound of 2.5; later, one large scroll-down in
        // block mode stops at the lower bound of 0.4.
        assertEquals(2.5f, p.zoom);
        // A click near the view's bottom-right corner resets yaw to 35 and zoom to 1.
        e.m_6375_(e.vx + e.vw - 10, e.vy + e.vh - 12, 0);
        assertEquals(35f, p.yaw);
        assertEquals(1f, p.zoom);
        // After more than three idle seconds, one render turns the view from 35 to 36.2; with
        // autoRotate off, a further render leaves it there.
        Thread.sleep(3100);
        e.m_88315_(new GuiGraphics(480, 270), -1, -1, 0);
        assertEquals(36.2f, p.yaw, 1e-4);
        try {
            TestWorld.clientConfig("[editor]\nautoRotate = false\n");
            e.m_88315_(new GuiGraphics(480, 270), -1, -1, 0);
            assertEquals(36.2f, p.yaw, 1e-4);
        } finally {
            TestWorld.clientConfig(null);
        }
        e = BlockEditTest.open(w, Blocks.STONE, "");
        assertEquals(Preview.Mode.BLOCK, e.preview.mode);
        e.m_6050_(e.vx + 5, e.vy + 5, -10);
        assertEquals(0.4f, e.preview.zoom);
        TestWorld.press(e, "Reset view");
        assertEquals(1f, e.preview.zoom);
    }
}
