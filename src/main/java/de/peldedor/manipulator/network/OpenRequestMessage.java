package de.peldedor.manipulator.network;

import de.peldedor.manipulator.data.Target;
import de.peldedor.manipulator.server.Editing;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;

/** Client → server: asks the server to open an editor for a menu or inventory target. */
public record OpenRequestMessage(Target target) {

    public void encode(FriendlyByteBuf buf) {
        target.write(buf);
    }

    public static OpenRequestMessage decode(FriendlyByteBuf buf) {
        return new OpenRequestMessage(Target.read(buf));
    }

    /**
     * Only menu and inventory targets open an editor; every other kind is silently ignored.
     */
    public void handle(ServerPlayer player) {
        if (target.kind() == Target.Kind.MENU || target.kind() == Target.Kind.INVENTORY) {
            Editing.open(player, target, true);
        }
    }
}
