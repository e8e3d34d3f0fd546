/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/** Each packet crosses as bytes: encoded, decoded into a new message, then handled at once. */
public class SimpleChannel {
    private record Handler<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Handler<?>> byType = new HashMap<>();
    private final Map<Integer, Handler<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
        Handler<M> h = new Handler<>(index, encoder, decoder, consumer);
        if (byId.put(index, h) != null) throw new IllegalArgumentException(name + ": index " + index + " used twice");
        byType.put(type, h);
    }

    /** Client → server: handled with the server player of the local player's UUID. */
    public void sendToServer(Object msg) {
        deliver(msg, ServerPlayer.byUuid(Minecraft.m_91087_().f_91074_.getUUID()));
    }

    /** Server → client: handled on the client side, without a sender; only a packet for the local client's player arrives. */
    public void send(PacketDistributor.PacketTarget target, Object msg) {
        var local = Minecraft.m_91087_().f_91074_;
        if (local != null && target.target().get() == ServerPlayer.byUuid(local.getUUID())) deliver(msg, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void deliver(Object msg, ServerPlayer sender) {
        Handler out = byType.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException(name + ": unregistered message " + msg.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(out.id());
        out.encoder().accept(msg, buf);
        // The host's server refuses a client payload over 32767 bytes (and drops the connection).
        if (sender != null && buf.readableBytes() > 32767) throw new IllegalArgumentException("Payload may not be larger than 32767 bytes");
        Handler in = byId.get(buf.m_130242_());
        Object received = in.decoder().apply(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException(name + ": " + buf.readableBytes() + " bytes left after " + msg.getClass().getSimpleName());
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        in.consumer().accept(received, (Supplier<NetworkEvent.Context>) () -> ctx);
    }
}
