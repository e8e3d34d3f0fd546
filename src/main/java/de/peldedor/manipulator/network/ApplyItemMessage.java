/*
 * Carries one item edit to the server: a target plus the expected and requested stacks, written
 * and read in that order through the Target and Snapshot helpers. handle forwards the values to
 * Editing.applyItem.
 */
package de.peldedor.manipulator.network;

import de.peldedor.manipulator.data.Snapshot;
import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.server.Editing;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Applies an item edit; carries the {@code expected} stack alongside the {@code requested} one. */
public record ApplyItemMessage(Target target, ItemStack expected, ItemStack requested) {

    public void encode(FriendlyByteBuf buf) {
        target.write(buf);
        Snapshot.writeStack(buf, expected);
        Snapshot.writeStack(buf, requested);
    }

    public static ApplyItemMessage decode(FriendlyByteBuf buf) {
        return new ApplyItemMessage(Target.read(buf), Snapshot.readStack(buf), Snapshot.readStack(buf));
    }

    public void handle(ServerPlayer player) {
        // Block targets and MENU targets are dropped here without reply, so only the remaining
        // target kinds reach the item editor.
        if (target.isBlock() || target.kind() == Target.Kind.MENU) return;
        Editing.applyItem(player, target, expected, requested);
    }
}
