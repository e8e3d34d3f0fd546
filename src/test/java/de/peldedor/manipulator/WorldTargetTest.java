/*
 * Tests editing targets in the world with the tool held in slot 0: a dropped item in sight, a
 * clicked block, armour-stand equipment and a framed item. Each case opens the editor through the
 * server's use path, renames through the Text tab and applies. The result is then read back from
 * the entity or block, or the refusal from the action bar.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.world.InteractionHand.MAIN_HAND;

import de.peldedor.manipulator.client.editor.EditorScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Dropped items, blocks, armour stands and item frames. */
class WorldTargetTest {

    private static TestWorld world() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        w.player.m_150109_().m_6836_(0, TestWorld.tool());
        return w;
    }

    /**
     * The sword floats at x=0.5, y=65.5, on the player's line along z, so z alone sets how far
     * away it is.
     */
    private static ItemEntity drop(TestWorld w, double z) {
        ItemEntity e = new ItemEntity(w.level, 0.5, 65.5, z, new ItemStack(Items.IRON_SWORD));
        w.level.addFreshEntity(e);
        return e;
    }

    @Test // A click in the air at a dropped item edits it in the world; an item gone meanwhile is reported
    void droppedItem() {
        TestWorld w = world();
        ItemEntity drop = drop(w, 3);
        // useItem, not useItemOn: a click in the air still picks the dropped sword at z=3.
        w.player.f_8941_.useItem(w.player, w.level, w.player.m_21120_(MAIN_HAND), MAIN_HAND);
        EditorScreen e = TestWorld.editor();
        assertSame(Items.IRON_SWORD, e.work.m_41720_());
        TestWorld.rename(e, "Blade");
        e.uiTestApply();
        assertEquals("Blade", drop.m_32055_().m_41786_().getString());
        assertTrue(e.uiTestInfo().contains("status=Changes applied"), e.uiTestInfo());
        TestWorld.rename(e, "!");
        // This call makes the item gone, so the next apply reports "The item is no longer there"
        // in place of writing.
        drop.m_146870_();
        e.uiTestApply();
        assertTrue(e.uiTestInfo().contains("status=The item is no longer there"), e.uiTestInfo());
    }

    @Test // Block editor, block's own use stopped; a dropped item in front wins, one behind not; adventure refused
    void blockClick() {
        TestWorld w = world();
        // The stone sits at z=3. A drop at z=5 is behind it and does not win, while a drop at z=2
        // is in front and is chosen over the block.
        BlockPos pos = new BlockPos(0, 65, 3);
        w.level.m_7731_(pos, Blocks.STONE.defaultBlockState(), 3);
        Runnable click = () -> w.player.f_8941_.useItemOn(w.player, w.level, w.player.m_21120_(MAIN_HAND),
                MAIN_HAND, pos, new Vec3(0.5, 65.6, 3));
        ItemEntity behind = drop(w, 5);
        click.run();
        // blockUsed stays false, which shows the block's own use did not run while the tool opened
        // the editor.
        assertFalse(w.player.f_8941_.blockUsed);
        assertSame(Blocks.STONE.defaultBlockState(), TestWorld.editor().workState);
        drop(w, 2);
        click.run();
        assertSame(Items.IRON_SWORD, TestWorld.editor().work.m_41720_());
        // Clearing the entities removes the drop in front, so the next click reaches the stone.
        // Even with permission level 2, adventure mode is then refused.
        w.level.entities.clear();
        w.player.permissionLevel = 2;
        w.player.f_8941_.changeGameModeForPlayer(GameType.ADVENTURE);
        // Closing the screen first means the assertNull sees only the result of this click.
        Minecraft.m_91087_().m_91152_(null);
        click.run();
        assertNull(TestWorld.editor());
        assertEquals("This block cannot be edited", w.player.actionBar.get(0).getString());
    }

    @Test // Stand slot by clicked height (an empty one falls back to the first filled), Apply writes back; framed item
    void standAndFrame() {
        TestWorld w = world();
        ArmorStand stand = new ArmorStand(w.level, 0.5, 64, 2);
        w.level.addFreshEntity(stand);
        stand.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.byId("iron_helmet")));
        stand.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.byId("iron_boots")));
        // A hit 0.3 above the stand's base opens the boots, and one at 1.2 opens the helmet, so
        // the edited slot follows the clicked height.
        assertEquals(InteractionResult.SUCCESS, w.player.interactAt(stand, new Vec3(0, 0.3, 0), MAIN_HAND));
        assertSame(Items.byId("iron_boots"), TestWorld.editor().work.m_41720_());
        w.player.interactAt(stand, new Vec3(0, 1.2, 0), MAIN_HAND);
        EditorScreen e = TestWorld.editor();
        assertSame(Items.byId("iron_helmet"), e.work.m_41720_());
        TestWorld.rename(e, "Cap");
        e.uiTestApply();
        assertEquals("Cap", stand.m_6844_(EquipmentSlot.HEAD).m_41786_().getString());
        ItemFrame frame = new ItemFrame(w.level, new BlockPos(2, 64, 0));
        frame.m_31789_(new ItemStack(Items.IRON_SWORD), true);
        w.level.addFreshEntity(frame);
        // The frame is reached through interactOn without a hit vector. The stand used interactAt
        // with one.
        assertEquals(InteractionResult.SUCCESS, w.player.interactOn(frame, MAIN_HAND));
        e = TestWorld.editor();
        TestWorld.rename(e, "Framed");
        e.uiTestApply();
        // Applying writes back into the frame: the item read from it now shows "Framed".
        assertEquals("Framed", frame.m_31822_().m_41786_().getString());
    }
}
