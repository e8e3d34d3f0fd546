/*
 * Checks that client setup moves presets from the old PresetStore JSON folder into the
 * PresetStorage library. setup() fires the mod's client setup event and captures stderr so the
 * test can read the migration message. clean() empties both stores after each test so that
 * leftover files cannot change the counts.
 */
package de.peldedor.manipulator.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.core.preset.Preset;
import de.peldedor.core.preset.PresetStorage;
import de.peldedor.manipulator.TestWorld;
import de.peldedor.manipulator.preset.ItemPresetType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MigrateTest {

    @AfterEach
    void clean() throws Exception {
        TestWorld.clearPresets();
        // Walks the old preset folder and deletes paths in reverse order, so each file goes before
        // the folder that holds it.
        try (var s = Files.walk(PresetStore.dir())) {
            s.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    static String setup() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is swapped for a buffer only for the duration of setup, and the finally block
        // restores it even if a listener throws.
        System.setErr(new PrintStream(log, true));
        try {
            FMLClientSetupEvent e = new FMLClientSetupEvent();
            StandInLoader.BUSES.get("manipulator").post(e);
            // Posting the event only queues the setup work; runWork runs it, and that is where the
            // migration happens.
            e.runWork();
        } finally {
            System.setErr(err);
        }
        return log.toString();
    }

    // Old JSON presets (PresetStore's format) move into the library once and are counted; an unknown item is skipped.
    @Test
    void migratesOldPresetsOnce() throws Exception {
        new TestWorld(GameType.CREATIVE);
        TestWorld.clearPresets();
        PresetStore.save("Old Blade", TestWorld.stack("iron_sword", "{Damage:5,display:{Name:'\"Old\"'}}"));
        PresetStore.save("Arrows", TestWorld.stack("arrow", ""));
        // A hand-written file naming an item id that does not exist; it must not be counted.
        Files.writeString(PresetStore.dir().resolve("gone.json"), "{\"item\":\"nomod:gone\",\"nbt\":\"\"}");
        // Two of the three files move, so the log reports 2.
        assertTrue(setup().contains("Moved 2 Manipulator presets"));
        List<Preset> lib = PresetStorage.list(PresetStorage.personalRoot(), ItemPresetType.ID);
        assertEquals(List.of("Arrows", "Old Blade"), lib.stream().map(p -> p.name).toList());
        assertEquals("Old", ItemPresetType.toStack(lib.get(1)).m_41786_().getString());
        // The old store lists nothing afterwards, so a second setup logs no "Moved" line and the
        // library still holds exactly 2.
        assertTrue(PresetStore.list().isEmpty());
        assertFalse(setup().contains("Moved"));
        assertEquals(2, PresetStorage.list(PresetStorage.personalRoot(), ItemPresetType.ID).size());
    }
}
