package de.peldedor.manipulator.item;

import de.peldedor.core.preset.PresetLibrary;
import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.network.ModNetwork;
import de.peldedor.manipulator.network.OpenRequestMessage;
import de.peldedor.manipulator.preset.ItemPresetType;
import de.peldedor.manipulator.server.Editing;
import de.peldedor.manipulator.server.ServerEvents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Editing tool: use it on a dropped item or a block, shift-use it to edit the item in the other
 * hand, or right-click it onto an inventory slot to edit that slot's item.
 */
public class ManipulatorItem extends Item {

    public ManipulatorItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack self = player.m_21120_(hand);
        // The client returns early, so the ServerPlayer cast below only ever runs on the server.
        if (level.f_46443_) {
            return InteractionResultHolder.m_19090_(self);
        }
        ServerPlayer sp = (ServerPlayer) player;
        // First: a dropped item under the crosshair, with no limit beyond the look ray.
        ItemEntity item = ServerEvents.lookedAtItem(sp, Double.MAX_VALUE);
        // A dropped item under the crosshair wins over shift-use.
        if (item != null) {
            Editing.open(sp, Target.entity(item.m_19879_(), -1));
        } else if (player.m_6144_()) {
            // Shift-use edits the item in the other hand (40 is the offhand slot);
            // an empty other hand opens the preset library.
            int slot = hand == InteractionHand.MAIN_HAND
                    ? 40
                    : player.m_150109_().f_35977_;
            // From the off hand, the other hand is the selected hotbar slot. An empty stack there
            // opens the library instead of an editor.
            if (player.m_150109_().m_8020_(slot).m_41619_()) {
                PresetLibrary.openFor(sp, ItemPresetType.ID);
            } else {
                Editing.open(sp, Target.inventory(slot));
            }
        } else {
            // Without a target or sneaking, only a usage message is shown.
            player.m_5661_(Component.m_237115_("message.manipulator.usage"), true);
        }
        // Every server path returns the same result, whether or not an editor was opened.
        return InteractionResultHolder.m_19096_(self);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext ctx) {
        Player player = ctx.m_43723_();
        // Without a player there is nobody to open an editor for, so the use passes on.
        if (player == null) {
            return InteractionResult.PASS;
        }
        if (ctx.m_43725_().f_46443_) {
            // The client reports success and leaves opening the editor to the server.
            return InteractionResult.SUCCESS;
        }
        ServerPlayer sp = (ServerPlayer) player;
        // A dropped item in front of the clicked block takes precedence over the block.
        double blockDistSqr = player.m_146892_().m_82557_(ctx.m_43720_());
        ItemEntity item = ServerEvents.lookedAtItem(sp, blockDistSqr);
        if (item != null) {
            Editing.open(sp, Target.entity(item.m_19879_(), -1));
        } else {
            Editing.open(sp, Target.block(ctx.m_8083_()));
        }
        // Both server branches open an editor, so the use is always consumed here.
        return InteractionResult.CONSUME;
    }

    /** Right-clicking the Manipulator onto a filled slot requests editing of that slot's item;
     * returning true consumes the click. */
    @Override
    public boolean m_142207_(ItemStack self, Slot slot, ClickAction action, Player player) {
        // Only right-clicks onto a filled slot apply, and never onto another Manipulator; anything
        // else keeps the default click handling.
        if (action != ClickAction.SECONDARY || !slot.m_6657_()
                || slot.m_7993_().m_41720_() instanceof ManipulatorItem) {
            return false;
        }
        // Only the client sends the request, so the editor is opened once, through the message.
        // The server side just consumes the click.
        if (player.m_9236_().f_46443_) {
            // Player-inventory slots are addressed by their container slot; any other slot goes
            // through the open menu.
            Target t = slot.f_40218_ instanceof Inventory
                    ? Target.inventory(slot.m_150661_())
                    : Target.menu(player.f_36096_.f_38840_, slot.f_40219_);
            ModNetwork.sendToServer(new OpenRequestMessage(t));
        }
        return true;
    }

    /**
     * Four fixed gray hint lines, the same for every stack and tooltip flag.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.m_237115_("item.manipulator.manipulator.hint_world")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("item.manipulator.manipulator.hint_inventory")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("item.manipulator.manipulator.hint_offhand")
                .m_130940_(ChatFormatting.GRAY));
        lines.add(Component.m_237115_("item.manipulator.manipulator.hint_library")
                .m_130940_(ChatFormatting.GRAY));
    }
}
