/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;

/** Window 0: crafting (0-4), armour head..feet (5-8), main (9-35), hotbar (36-44), off hand (45). */
public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inv) {
        super(0);
        addSlots(new SimpleContainer(5), 0, 5);
        for (int i = 39; i >= 36; i--) addSlot(new Slot(inv, i));
        addSlots(inv, 9, 36);
        addSlots(inv, 0, 9);
        addSlot(new Slot(inv, 40));
    }
}
