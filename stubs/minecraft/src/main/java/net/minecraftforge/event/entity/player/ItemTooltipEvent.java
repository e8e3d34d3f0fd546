/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.event.entity.player;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.eventbus.api.Event;

public class ItemTooltipEvent extends Event {
    private final ItemStack stack;
    private final List<Component> lines;

    /**
     * Drops the player and flags, which Forge's event keeps and returns from getEntity and
     * getFlags.
     */
    public ItemTooltipEvent(ItemStack stack, @Nullable Player player, List<Component> lines, TooltipFlag flags) {
        this.stack = stack;
        this.lines = lines;
    }

    public ItemStack getItemStack() { return stack; }
    public List<Component> getToolTip() { return lines; }
}
