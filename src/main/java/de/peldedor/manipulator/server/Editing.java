/*
 * Server-side entry points of the editor. open resolves the target, checks capabilities and block
 * protection, and sends an OpenEditorMessage carrying a Snapshot of the target. applyItem and
 * applyBlock hand the client's draft to ItemEditing or BlockEditing for validation, write the
 * accepted result and charge its cost. Every outcome, success or failure, goes back through reply,
 * which sends a ResultMessage with a freshly taken snapshot so the client's next edit starts from
 * the server's current state. Each snapshot also records the player's Caps and experience level,
 * so the client sees the rules the server will apply.
 */
package de.peldedor.manipulator.server;

import de.peldedor.manipulator.data.Caps;
import de.peldedor.manipulator.data.Snapshot;
import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.network.ModNetwork;
import de.peldedor.manipulator.network.OpenEditorMessage;
import de.peldedor.manipulator.network.ResultMessage;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** High-level editing operations. */
public final class Editing {

    private Editing() {}

    /** Result message with a fresh snapshot for the client. */
    public record Reply(boolean ok, List<Component> lines, @Nullable Snapshot snapshot) {}

    /** Fresh snapshot of a target, or {@code null} when the target no longer exists. */
    public static @Nullable Snapshot snapshot(ServerPlayer player, Target target) {
        Caps caps = Permissions.caps(player);
        if (target.isBlock()) {
            // These are the same location and distance checks BlockEditing.validate makes.
            // Returning null here makes reply send no snapshot for a block that has left range.
            if (!player.m_9236_().m_46749_(target.pos()) || !Targets.near(player, target.pos())) return null;
            CompoundTag state = NbtUtils.m_129202_(player.m_9236_().m_8055_(target.pos()));
            return new Snapshot(target, ItemStack.f_41583_, state,
                    BlockEditing.beData(player.m_9236_(), target.pos()), caps, player.f_36078_);
        }
        Targets.Access access = Targets.item(player, target);
        return access == null ? null : new Snapshot(target, access.get().m_41777_(), null, null,
                caps, player.f_36078_);
    }

    /**
     * Sends the initial snapshot and opens the editor.
     *
     * @return whether the editor was opened
     */
    public static boolean open(ServerPlayer player, Target target) {
        return open(player, target, false);
    }

    /** Opens the editor; {@code fromScreen} is passed on to the client. */
    public static boolean open(ServerPlayer player, Target target, boolean fromScreen) {
        // resolveMenu may replace the requested target with another one; a null result means there
        // is nothing editable at that spot.
        target = Targets.resolveMenu(player, target);
        if (target == null) {
            player.m_5661_(Component.m_237115_("message.manipulator.cannot_edit_here"), true);
            return false;
        }
        Caps caps = Permissions.caps(player);
        // Block targets need the blocks capability and all other targets need the items
        // capability, so a player can be allowed one kind and refused the other.
        if (target.isBlock() ? !caps.blocks() : !caps.items()) {
            player.m_5661_(Component.m_237115_("message.manipulator.no_permission"), true);
            return false;
        }
        // This repeats the protection test from BlockEditing.validate, so the editor does not open
        // for a block whose save would be refused anyway.
        if (target.isBlock() && (!player.m_9236_().m_7966_(player, target.pos())
                || player.m_36187_(player.m_9236_(), target.pos(), player.f_8941_.m_9290_()))) {
            player.m_5661_(Component.m_237115_("message.manipulator.block_protected"), true);
            return false;
        }
        Snapshot snapshot = snapshot(player, target);
        // A block snapshot is only null when the block is out of reach. An item target also fails
        // when its stack is empty.
        if (snapshot == null || (!target.isBlock() && snapshot.stack().m_41619_())) {
            player.m_5661_(Component.m_237115_("message.manipulator.nothing_to_edit"), true);
            return false;
        }
        // The deny list is checked here only for items; for blocks it is checked against the live
        // block when the edit is validated.
        if (!target.isBlock() && Permissions.itemDenied(player, snapshot.stack().m_41720_())) {
            player.m_5661_(Component.m_237110_("message.manipulator.item_denied",
                    snapshot.stack().m_41786_()), true);
            return false;
        }
        ModNetwork.sendTo(player, new OpenEditorMessage(snapshot, fromScreen));
        return true;
    }

    /** Validates and applies an item rebuild. */
    public static Reply applyItem(ServerPlayer player, Target target,
                                  ItemStack expected, ItemStack newStack) {
        Targets.Access access = Targets.item(player, target);
        if (access == null) {
            return reply(player, target, false, List.of(Component.m_237115_("message.manipulator.item_gone")));
        }
        ItemStack current = access.get();
        // expected is the stack the client edited from. Any difference from the live stack means
        // someone else changed it meanwhile, and the edit is refused rather than merged.
        if (!ItemStack.m_41728_(current, expected)) {
            return reply(player, target, false, List.of(Component.m_237115_("message.manipulator.changed")));
        }

        ItemEditing.Outcome outcome = ItemEditing.validate(player, current, newStack);
        List<Component> lines = new ArrayList<>();
        if (!outcome.ok()) {
            lines.add(outcome.error());
            lines.addAll(outcome.warnings());
            return reply(player, target, false, lines);
        }
        ItemStack result = outcome.result();
        // The result is written before the experience levels are taken. The cost is charged by
        // passing its negated value, so a cost of 3 removes 3 levels.
        access.set(result);
        if (outcome.cost() > 0) player.m_6749_(-outcome.cost());
        if (result.m_150930_(Items.f_42680_) && result.m_41783_() != null) {
            result.m_41720_().m_142312_(result.m_41783_()); //lets the item normalise its tag as after loading
        }
        // On success the applied line comes first, followed by any warnings about ignored parts of
        // the draft. On failure the error comes first instead.
        lines.add(outcome.cost() > 0
                ? Component.m_237110_("message.manipulator.applied_cost", outcome.cost())
                : Component.m_237115_("message.manipulator.applied"));
        lines.addAll(outcome.warnings());
        return reply(player, target, true, lines);
    }

    /** Validates and applies a block edit. */
    public static Reply applyBlock(ServerPlayer player, BlockPos pos,
                                   CompoundTag initialState, CompoundTag newState,
                                   @Nullable CompoundTag initialBe, @Nullable CompoundTag newBe) {
        // validate already covers permission, protection, staleness, size and cost, so applyBlock
        // only reports the outcome and applies it.
        BlockEditing.Outcome outcome = BlockEditing.validate(player, pos, initialState, newState, initialBe, newBe);
        List<Component> lines = new ArrayList<>();
        if (!outcome.ok()) {
            lines.add(outcome.error());
            lines.addAll(outcome.warnings());
            return reply(player, Target.block(pos), false, lines);
        }
        BlockEditing.apply(player, pos, outcome);
        lines.add(outcome.cost() > 0
                ? Component.m_237110_("message.manipulator.applied_cost", outcome.cost())
                : Component.m_237115_("message.manipulator.applied"));
        lines.addAll(outcome.warnings());
        return reply(player, Target.block(pos), true, lines);
    }

    /**
     * Every reply carries a snapshot taken after the edit. The snapshot is null when the target no
     * longer exists.
     */
    private static Reply reply(ServerPlayer player, Target target, boolean ok, List<Component> lines) {
        Reply reply = new Reply(ok, lines, snapshot(player, target));
        ModNetwork.sendTo(player, new ResultMessage(reply.ok(), reply.lines(), reply.snapshot()));
        return reply;
    }
}
