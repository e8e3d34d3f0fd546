/*
 * Sets up the mod's single SimpleChannel and registers its five message types with consecutive
 * ids. register must run before either send method, because both use the static channel. The three
 * client-to-server messages go through toServer, which defers the handler to the main thread and
 * passes the sending player along. The two server-to-client messages register their own handlers.
 * Ids follow the order of registration, so inserting or reordering calls changes the ids both
 * sides must agree on.
 */
package de.peldedor.manipulator.network;

import de.peldedor.manipulator.Manipulator;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's channel: three client → server requests and two server → client answers. */
public final class ModNetwork {
    /**
     * Offered as the protocol version, and accepted from the other side only when it reports
     * exactly the same string.
     */
    private static final String VERSION = "1";
    private static SimpleChannel channel;
    private static int id;

    private ModNetwork() {
    }

    public static void register() {
        channel = NetworkRegistry.newSimpleChannel(new ResourceLocation(Manipulator.MOD_ID, "main"),
                () -> VERSION, VERSION::equals, VERSION::equals);
        // Resetting to zero makes every call to register hand out the same ids. The order of the
        // five registrations below fixes ids 0 to 4.
        id = 0;
        toServer(OpenRequestMessage.class, OpenRequestMessage::encode, OpenRequestMessage::decode, OpenRequestMessage::handle);
        toServer(ApplyItemMessage.class, ApplyItemMessage::encode, ApplyItemMessage::decode, ApplyItemMessage::handle);
        toServer(ApplyBlockMessage.class, ApplyBlockMessage::encode, ApplyBlockMessage::decode, ApplyBlockMessage::handle);
        channel.registerMessage(id++, OpenEditorMessage.class, OpenEditorMessage::encode, OpenEditorMessage::decode,
                OpenEditorMessage::handle);
        channel.registerMessage(id++, ResultMessage.class, ResultMessage::encode, ResultMessage::decode,
                ResultMessage::handle);
    }

    /** Handled on the server thread with the sending player; packets without one are dropped. */
    private static <M> void toServer(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, ServerPlayer> handler) {
        channel.registerMessage(id++, type, encoder, decoder, (msg, ctx) -> {
            // enqueueWork moves the handler from the network thread onto the main thread, where
            // reading the sender and changing the world are done.
            ctx.get().enqueueWork(() -> {
                ServerPlayer sender = ctx.get().getSender();
                // getSender is null when the packet did not come from a player connection, so the
                // message is dropped without running the handler.
                if (sender != null) handler.accept(msg, sender);
            });
            // The packet is marked handled at once, before the queued work has run.
            ctx.get().setPacketHandled(true);
        });
    }

    public static void sendToServer(Object msg) {
        channel.sendToServer(msg);
    }

    public static void sendTo(ServerPlayer player, Object msg) {
        // The PLAYER target sends the message to this one player's connection only.
        channel.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
