/*
 * Checks what loading the mod sets up: the registered tool item, its creative tab, the default
 * config files, the preset type, the key binding, the reload listener and the tool's tooltip.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.core.client.preset.PresetClientTypes;
import de.peldedor.core.preset.PresetTypes;
import de.peldedor.manipulator.client.ClientLibrary;
import de.peldedor.manipulator.preset.ItemPresetType;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Loading and the tooltip. */
class LoadTest {

    @Test // Item, its one creative tab (not the others), config files, preset type, client hooks
    void modLoads() throws Exception {
        // Building a TestWorld runs the loader, and every check below reads what that loading
        // registered or wrote.
        new TestWorld(GameType.CREATIVE);
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("manipulator", "manipulator"));
        assertSame(ModRegistry.MANIPULATOR.get(), item);
        assertEquals(1, new ItemStack(item).m_41741_());
        assertEquals(Rarity.UNCOMMON, item.getRarity());
        // For each creative tab the loader recorded, the tool must be listed exactly when the tab
        // is f_256869_. This puts it in that one tab and in no other.
        StandInLoader.TABS.forEach((tab, items) ->
                assertEquals(tab == CreativeModeTabs.f_256869_, items.contains(item), tab.toString()));
        // Loading writes default config files under GAME_DIR/config. The server default limits
        // item editing to CREATIVE, and the client default has autoRotate on.
        Path cfg = TestWorld.GAME_DIR.resolve("config");
        assertTrue(Files.readString(cfg.resolve("manipulator-server.toml")).contains("items = \"CREATIVE\""));
        assertTrue(Files.readString(cfg.resolve("manipulator-client.toml")).contains("autoRotate = true"));
        assertNotNull(PresetTypes.get(ItemPresetType.ID));
        assertTrue(StandInLoader.KEYS.contains(ClientLibrary.OPEN));
        // Exactly one reload listener must be registered after loading.
        assertEquals(1, StandInLoader.RELOAD_LISTENERS.size());
        assertNotNull(PresetClientTypes.preview(ItemPresetType.ID));
    }

    @Test // Name plus the four translated hint lines, the same with advanced tooltips
    void tooltipHasFourHints() {
        new TestWorld(GameType.CREATIVE);
        // The level argument is null here. Both flags must give the same five lines: the name,
        // then the four hints in this order.
        List<String> lines = TestWorld.tool().m_41651_(null, TooltipFlag.f_256752_).stream()
                .map(Component::getString).toList();
        assertEquals(List.of("Manipulator",
                "Right-click a dropped item, block, armour stand or item frame to edit it",
                "Right-click it onto a slot in an open inventory to edit that item",
                "Shift + right-click to edit the item in your other hand",
                "Shift + right-click with an empty other hand to open the preset library"), lines);
        assertEquals(lines, TestWorld.tool().m_41651_(null, TooltipFlag.ADVANCED).stream()
                .map(Component::getString).toList());
    }
}
