/*
 * Tests how Category and BlockCategory split a tag into named parts addressed by dotted paths,
 * with rest() returning whatever no part claims. It also tests the Paths helpers and which armour
 * trims Trims reads back through the world's registries.
 */
package de.peldedor.manipulator.data;

import static de.peldedor.manipulator.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.peldedor.manipulator.TestWorld;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

/** Rules: Category/BlockCategory/Paths slicing of NBT, and which trims Trims decodes. */
class SlicesTest {

    @Test
    void categoriesSliceDottedPathsAndKeepTheRest() throws Exception {
        new TestWorld(GameType.CREATIVE);
        ItemStack s = stack("iron_sword", "{display:{Name:'\"A\"',Lore:['\"l\"']},Damage:3,other:{k:1}}");
        // Dotted paths are keys in the snapshot, so display.Name is a single key rather than a
        // nested compound.
        assertEquals("\"A\"", Category.NAME.snapshot(s).m_128461_("display.Name"));
        // rest keeps only keys outside every category: display and Damage are claimed, other is
        // not.
        assertEquals(TagParser.m_129359_("{other:{k:1}}"), Category.rest(s));
        assertTrue(Category.DAMAGE.differs(s, stack("iron_sword", "{Damage:4,display:{Name:'\"A\"'}}")));
        assertFalse(Category.NAME.differs(s, stack("iron_sword", "{display:{Name:'\"A\"'}}")));
        // Writing an empty snapshot removes that part's keys: Name goes but Lore stays, and once
        // Lore goes as well the now-empty display is dropped.
        Category.NAME.write(s, new CompoundTag());
        assertTrue(s.m_41783_().m_128469_("display").m_128441_("Lore"));
        Category.LORE.write(s, new CompoundTag());
        assertFalse(s.m_41783_().m_128441_("display"));
        ItemStack d = stack("iron_sword", "{Damage:3}");
        Category.DAMAGE.write(d, new CompoundTag());
        // Removing the only key leaves the stack with no tag at all.
        assertNull(d.m_41783_());
        CompoundTag root = TagParser.m_129359_("{a:1}");
        // A path that runs through a non-compound reads as null; here a is an int.
        assertNull(Paths.get(root, "a.b"));
        // Setting null on a missing path creates nothing, while setting a value creates the
        // missing x compound.
        Paths.set(root, "x.y", null);
        assertFalse(root.m_128441_("x"));
        Paths.set(root, "x.y", root.m_128423_("a"));
        assertEquals(1, root.m_128469_("x").m_128451_("y"));
        CompoundTag sign = TagParser.m_129359_("{front_text:{},is_waxed:1b,CustomName:'\"n\"',Levels:4}");
        // Front text, the wax flag and the custom name are covered by block categories, so only
        // Levels is left over.
        assertEquals(TagParser.m_129359_("{Levels:4}"), BlockCategory.rest(sign));
    }

    @Test
    void trimsDecodeKnownTrimsOnArmorOnly() {
        RegistryAccess ra = new TestWorld(GameType.CREATIVE).level.m_9598_();
        String trim = "{Trim:{pattern:\"minecraft:sentry\",material:\"minecraft:gold\"}}";
        // A trim decodes only when both pattern and material are known and the item is armour; an
        // unknown pattern or a sword gives empty.
        assertTrue(Trims.read(ra, stack("iron_chestplate", trim)).isPresent());
        assertTrue(Trims.read(ra, stack("iron_chestplate", trim.replace("sentry", "nope"))).isEmpty());
        assertTrue(Trims.read(ra, stack("iron_sword", trim)).isEmpty());
        assertTrue(Trims.trimmable(Items.byId("iron_chestplate")) && Trims.tagged(Items.byId("leather_boots")));
        assertFalse(Trims.trimmable(Items.IRON_SWORD) || Trims.untagged(stack("iron_helmet", "")));
    }
}
