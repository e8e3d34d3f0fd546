/*
 * Tests the client-side look hooks by building stacks that carry a manipulator compound and
 * passing them, or entities holding them, to ClientHooks. Each test then checks the glow colours,
 * substitute stacks and tint values that come back. Every test first creates a TestWorld so that
 * registries and a client player exist. Tests that change client options do so inside try/finally
 * and pass null to TestWorld.clientConfig afterwards, so later tests see the default options. The
 * last test also posts a tooltip event on the Forge bus and reloads resources to check the
 * material cache.
 */
package de.peldedor.manipulator.client;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.manipulator.TestWorld;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.fml.StandInLoader;

import org.junit.jupiter.api.Test;

/** The client look hooks that the mixins and listeners call. */
class ClientHooksTest {

    @Test // glow colour: dropped item, frame and stand always, other wearers only with the option, nothing with outlines off
    void glowColor() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        // The glow value sits inside the manipulator compound; the plain stack below has Glow at
        // the root instead and is the control case that must give -1.
        ItemStack glowing = TestWorld.stack("iron_helmet", "{manipulator:{Glow:255}}");
        ItemEntity drop = new ItemEntity(w.level, 0, 64, 0, glowing.m_41777_());
        ItemFrame frame = new ItemFrame(w.level, BlockPos.f_121853_);
        frame.m_31789_(glowing.m_41777_(), false);
        ArmorStand stand = new ArmorStand(w.level, 0, 64, 0);
        stand.m_8061_(EquipmentSlot.HEAD, glowing.m_41777_());
        // The client player wears the same kind of helmet, so it is the "other wearer" case: -1 by
        // default, and 255 only once wearerGlow is set.
        w.client.m_8061_(EquipmentSlot.HEAD, glowing.m_41777_());
        ItemEntity plain = new ItemEntity(w.level, 0, 64, 0, TestWorld.stack("iron_helmet", "{Glow:255}"));
        // The expected list follows the stream order: dropped item, frame, stand, client player,
        // plain drop.
        assertEquals(List.of(255, 255, 255, -1, -1),
                Stream.<Entity>of(drop, frame, stand, w.client, plain).map(ClientHooks::glowColor).toList());
        try {
            TestWorld.clientConfig("[display]\nwearerGlow = true\n");
            assertEquals(255, ClientHooks.glowColor(w.client));
            // With glowOutlines false even the dropped item loses its colour, and setting
            // wearerGlow true does not bring the wearer back.
            TestWorld.clientConfig("[display]\nglowOutlines = false\nwearerGlow = true\n");
            assertEquals(List.of(-1, -1), Stream.<Entity>of(drop, w.client).map(ClientHooks::glowColor).toList());
        } finally {
            // Runs even when an assertion above fails, so other tests start from the default
            // options.
            TestWorld.clientConfig(null);
        }
    }

    @Test // look item without its own keys, armour model, tint layers, glint; unknown or own look ignored; all off with custom looks off
    void looks() {
        new TestWorld(GameType.CREATIVE);
        ItemStack sword = TestWorld.stack("iron_chestplate", "{manipulator:{Look:\"minecraft:diamond_sword\",Glow:5,Glint:0b}}");
        ItemStack look = ClientHooks.lookStack(sword);
        assertSame(Items.DIAMOND_SWORD, look.m_41720_());
        // The substitute stack keeps the manipulator keys except Look itself: the tag text shows
        // Glint and Glow but no Look.
        assertEquals("{manipulator:{Glint:0b,Glow:5}}", look.m_41783_().toString());
        // Glint:0b gives Boolean.FALSE, while a stack with no Glint key gives null.
        assertEquals(Boolean.FALSE, ClientHooks.glint(sword));
        assertNull(ClientHooks.glint(new ItemStack(Items.DIAMOND_SWORD)));
        // A Look that names an unknown id, or names the stack's own item, yields no substitute.
        for (String id : List.of("minecraft:nope", "minecraft:iron_chestplate"))
            assertNull(ClientHooks.lookStack(TestWorld.stack("iron_chestplate", "{manipulator:{Look:\"" + id + "\"}}")));
        ItemStack gold = TestWorld.stack("iron_chestplate", "{manipulator:{Armor:\"gold\",TrimColor:1193046}}");
        assertSame(Items.byId("golden_chestplate"), ClientHooks.armorLookStack(gold).m_41720_());
        // Worked case: TrimColor 1193046 is 0x123456. On a non-leather armour look only tint layer
        // 1 takes it, and layers 0 and 2 return null.
        assertEquals(Arrays.asList(null, 0x123456, null), Stream.of(0, 1, 2).map(l -> ClientHooks.tint(gold, l)).toList());
        ItemStack leather = TestWorld.stack("leather_chestplate", "{manipulator:{TrimColor:1193046}}");
        // On leather the trim colour moves to layer 2, and layers 0 and 1 return null.
        assertEquals(Arrays.asList(null, null, 0x123456), Stream.of(0, 1, 2).map(l -> ClientHooks.tint(leather, l)).toList());
        // An iron chestplate made to look like leather takes its dye colour 11259375 (0xABCDEF)
        // from display.color at layer 0. Leather made to look like iron returns -1 there even
        // though it has a dye colour.
        assertEquals(0xABCDEF, ClientHooks.tint(TestWorld.stack("iron_chestplate",
                "{display:{color:11259375},manipulator:{Look:\"minecraft:leather_chestplate\"}}"), 0));
        assertEquals(-1, ClientHooks.tint(TestWorld.stack("leather_chestplate",
                "{display:{color:11259375},manipulator:{Look:\"minecraft:iron_chestplate\"}}"), 0));
        try {
            TestWorld.clientConfig("[display]\ncustomLooks = false\n");
            assertNull(ClientHooks.lookStack(sword));
            assertNull(ClientHooks.armorLookStack(gold));
            assertNull(ClientHooks.glint(sword));
        } finally {
            TestWorld.clientConfig(null);
        }
    }

    @Test // the custom trim material's tooltip line takes the trim colour; the caches are rebuilt after a resource reload
    void tooltipAndReload() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        ItemStack s = TestWorld.stack("iron_chestplate", "{manipulator:{TrimColor:1193046}}");
        // The second line mimics the indented trim material line, using the translation key that
        // the tooltip listener rewrites.
        List<Component> lines = new ArrayList<>(List.of(s.m_41786_(),
                CommonComponents.m_264333_().m_7220_(Component.m_237115_("trim_material.manipulator.custom"))));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(s, w.client, lines, TooltipFlag.Default.f_256752_));
        // The listener turns that line into the trim colour in hex and styles its first child in
        // that same colour.
        assertEquals(" Custom Material #123456", lines.get(1).getString());
        assertEquals(0x123456, lines.get(1).m_7360_().get(0).m_7383_().m_131135_().m_131265_());
        Map<String, ?> cached = ClientHooks.armorMaterials();
        // Two calls without a reload return the very same map instance.
        assertSame(cached, ClientHooks.armorMaterials());
        StandInLoader.reloadResources();
        // After a reload the cache is rebuilt as a new map with equal contents.
        assertNotSame(cached, ClientHooks.armorMaterials());
        assertEquals(cached, ClientHooks.armorMaterials());
    }
}
