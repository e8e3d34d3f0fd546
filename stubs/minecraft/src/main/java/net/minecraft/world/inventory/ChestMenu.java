/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

/** The container's slots, then main (27) and hotbar (9) of the player. */
public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(int containerId, Inventory inv, Container container) {
        super(containerId);
        addSlots(container, 0, container.m_6643_());
        addSlots(inv, 9, 36);
        addSlots(inv, 0, 9);
    }
}
