/*
 * Tests the tool right-clicked onto slots of an open chest menu: the chest's own slot, the
 * player's own hotbar slot, and a click after the window was closed. Button 1 is the right mouse
 * button.
 */
package de.peldedor.manipulator;

import static org.junit.jupiter.api.Assertions.*;

import de.peldedor.manipulator.client.editor.EditorScreen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

/** The tool right-clicked onto a slot of an open container. */
class SlotEditTest {

    @Test // Chest slot and own hotbar slot open their editors, Apply writes the chest; a closed window is refused
    void toolOntoSlot() {
        TestWorld w = new TestWorld(GameType.CREATIVE);
        BlockPos pos = new BlockPos(1, 64, 1);
        w.level.m_7731_(pos, Blocks.CHEST.defaultBlockState(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) w.level.m_7702_(pos);
        chest.m_6836_(0, new ItemStack(Items.IRON_SWORD));
        // The shield goes into slot 3 on both the server and the client player, so both sides hold
        // the same item in that slot.
        w.player.m_150109_().m_6836_(3, new ItemStack(Items.SHIELD));
        w.client.m_150109_().m_6836_(3, new ItemStack(Items.SHIELD));
        w.player.openMenu(chest);
        AbstractContainerMenu menu = w.client.f_36096_;
        menu.setCarried(TestWorld.tool());
        // A single chest menu lists 27 chest slots, then 27 main-inventory slots, then the hotbar.
        // Index 27+27+3 = 57 is therefore hotbar slot 3, the shield.
        menu.clicked(27 + 27 + 3, 1, w.client);
        assertSame(Items.SHIELD, TestWorld.editor().work.m_41720_());
        menu.clicked(0, 1, w.client);
        EditorScreen e = TestWorld.editor();
        assertSame(Items.IRON_SWORD, e.work.m_41720_());
        // The tool stays carried on the cursor after the click.
        assertSame(Items.byId("manipulator:manipulator"), menu.getCarried().m_41720_());
        TestWorld.rename(e, "Loot");
        e.uiTestApply();
        assertEquals("Loot", chest.m_8020_(0).m_41786_().getString());
        // After this server-side call the next click on the menu is refused, which is the
        // closed-window case.
        w.player.m_6915_();
        menu.clicked(0, 1, w.client);
        assertEquals("You cannot edit here", w.player.actionBar.get(0).getString());
    }
}
