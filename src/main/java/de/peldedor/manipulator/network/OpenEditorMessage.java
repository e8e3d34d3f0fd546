package de.peldedor.manipulator.network;

import de.peldedor.manipulator.client.ClientPackets;
import de.peldedor.manipulator.data.Snapshot;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client: opens the editor on a snapshot; {@code fromScreen} when asked from an open inventory. */
public record OpenEditorMessage(Snapshot snapshot, boolean fromScreen) {

    public void encode(FriendlyByteBuf buf) {
        snapshot.write(buf);
        buf.writeBoolean(fromScreen);
    }

    public static OpenEditorMessage decode(FriendlyByteBuf buf) {
        return new OpenEditorMessage(Snapshot.read(buf), buf.readBoolean());
    }

    // Client class referenced only under the CLIENT dist.
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPackets.openEditor(snapshot, fromScreen)));
        ctx.get().setPacketHandled(true);
    }
}
