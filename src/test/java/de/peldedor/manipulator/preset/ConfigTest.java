/*
 * Checks the config files that are generated on disk and how a server option gates use of the
 * tool. Deleting the client file and then resetting the config makes it be written again with its
 * defaults. The server file is read as text to find its comments, allowed values and ranges. A
 * later config sets an out-of-range cost, which falls back to the default, and also opens item
 * editing to everyone, so the same sneaking use that was refused now opens the editor.
 */
package de.peldedor.manipulator.preset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.Config;
import de.peldedor.manipulator.TestWorld;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ConfigTest {

    /**
     * Resets to the default config so that options written by one test do not leak into the next.
     */
    @AfterEach
    void restore() {
        TestWorld.config(null);
    }

    /**
     * Shared setup: the tool goes into index 0 and an arrow into index 40, then a sneaking use is
     * made with the main hand. The test expects the editor's work item to be that arrow.
     */
    static void shiftUse(TestWorld w) {
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        w.player.m_150109_().m_6836_(40, TestWorld.stack("arrow", ""));
        w.player.setShiftKeyDown(true);
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
    }

    // Absent files are written with defaults, ranges, comments; a changed server file changes what is allowed; out of range falls back.
    @Test
    void filesAndServerOptions() throws Exception {
        TestWorld w = new TestWorld(GameType.SURVIVAL);
        Path dir = TestWorld.GAME_DIR.resolve("config");
        Files.deleteIfExists(dir.resolve("manipulator-client.toml"));
        // Resetting the config after the delete is what makes the client file appear again, with
        // default contents.
        TestWorld.config(null);
        String server = Files.readString(dir.resolve("manipulator-server.toml"));
        for (String s : new String[] {"# Who may edit items", "Allowed Values: OPS, CREATIVE, ALL", "items = \"CREATIVE\"",
                "# Range: 0 ~ 100", "perChange = 1", "\"minecraft:debug_stick\"", "opsBypass = true"})
            assertTrue(server.contains(s), s);
        String client = Files.readString(dir.resolve("manipulator-client.toml"));
        assertTrue(client.contains("wearerGlow = false") && client.contains("autoRotate = true"), client);
        shiftUse(w);
        // Under the default items = "CREATIVE", a survival non-op is refused with this action-bar
        // text, and no editor opens.
        assertEquals("You are not allowed to use the Manipulator", w.player.actionBar.get(0).getString());
        assertNull(TestWorld.editor());
        TestWorld.config("[permissions]\nitems = \"ALL\"\n[cost]\nperChange = 500\n");
        // perChange = 500 is outside the range 0 ~ 100, so the value read back is the default 1.
        // The server file text still shows perChange = 1.
        assertEquals(1, Config.COST_PER_CHANGE.get());
        assertTrue(Files.readString(dir.resolve("manipulator-server.toml")).contains("perChange = 1"));
        shiftUse(w);
        assertNotNull(TestWorld.editor());
        // With items = "ALL", the editor opens, and its work item is the arrow from index 40.
        assertEquals("minecraft:arrow", String.valueOf(
                net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(TestWorld.editor().work.m_41720_())));
    }
}
