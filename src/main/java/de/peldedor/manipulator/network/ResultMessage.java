/*
 * Sends the server's verdict on an edit back to the client: a success flag, message lines and an
 * optional snapshot. decode must read the fields in exactly the order encode writes them, and
 * handle hands the values to ClientPackets on the client's main thread.
 */
package de.peldedor.manipulator.network;

import de.peldedor.manipulator.client.ClientPackets;
import de.peldedor.manipulator.data.Snapshot;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: outcome lines and, optionally, a snapshot. */
public record ResultMessage(boolean ok, List<Component> lines, @Nullable Snapshot snapshot) {

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(ok);
        buf.m_236828_(lines, (b, l) -> b.m_130083_(l));
        // A presence flag comes before the snapshot so decode knows whether to read one; without
        // it, a missing snapshot could not be told apart from whatever bytes follow.
        buf.writeBoolean(snapshot != null);
        if (snapshot != null) snapshot.write(buf);
    }

    public static ResultMessage decode(FriendlyByteBuf buf) {
        boolean ok = buf.readBoolean();
        List<Component> lines = buf.m_236845_(FriendlyByteBuf::m_130238_);
        Snapshot s = buf.readBoolean() ? Snapshot.read(buf) : null;
        return new ResultMessage(ok, lines, s);
    }

    // Client class referenced only under the CLIENT dist.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPackets.result(ok, lines, snapshot)));
        ctx.get().setPacketHandled(true);
    }
}
