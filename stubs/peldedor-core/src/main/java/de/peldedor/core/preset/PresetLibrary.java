/* Small working replacement of the maker's core library (not served by any registry). */
package de.peldedor.core.preset;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import de.peldedor.core.client.preset.PresetLibraryScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The library's channel: the server opens the screen and runs create/apply; the client shows the results. */
public final class PresetLibrary {
    /** Message kinds. */
    public static final int OPEN = 0, INFO_REQUEST = 1, INFO = 2, CREATE = 3, APPLY = 4, RESULT = 5;
    private static SimpleChannel channel;

    private PresetLibrary() {}

    /** One message: kind, data (type id, preset, options, info) and result lines. */
    public record Msg(int kind, CompoundTag data, List<Component> lines) {
        void encode(FriendlyByteBuf b) {
            b.m_130130_(kind);
            b.m_130079_(data);
            b.m_130130_(lines.size());
            lines.forEach(b::m_130083_);
        }

        static Msg decode(FriendlyByteBuf b) {
            int kind = b.m_130242_();
            CompoundTag data = b.m_130260_();
            List<Component> lines = new ArrayList<>();
            for (int n = b.m_130242_(); n > 0; n--) lines.add(b.m_130238_());
            return new Msg(kind, data, lines);
        }
    }

    public static synchronized void init() {
        if (channel != null) return;
        channel = NetworkRegistry.newSimpleChannel(new ResourceLocation("peldedor_core", "library"), () -> "1", v -> true, v -> true);
        channel.registerMessage(0, Msg.class, Msg::encode, Msg::decode, PresetLibrary::handle);
    }

    /** Opens the library of the type on the player's client. */
    public static void openFor(ServerPlayer player, ResourceLocation type) {
        PresetType t = PresetTypes.get(type);
        if (t != null) toClient(player, OPEN, info(player, t), List.of());
    }

    /** Client side: asks the server for the type's info, or to create/apply a preset. */
    public static void toServer(int kind, ResourceLocation type, Preset preset, CompoundTag options) {
        init();
        CompoundTag d = new CompoundTag();
        d.m_128359_("type", type.toString());
        if (preset != null) d.m_128365_("preset", preset.save());
        if (options != null) d.m_128365_("options", options);
        channel.sendToServer(new Msg(kind, d, List.of()));
    }

    private static CompoundTag info(ServerPlayer player, PresetType t) {
        CompoundTag d = new CompoundTag();
        d.m_128359_("type", t.id.toString());
        d.m_128365_("info", t.clientInfo(player));
        return d;
    }

    private static void toClient(ServerPlayer player, int kind, CompoundTag data, List<Component> lines) {
        init();
        channel.send(PacketDistributor.PLAYER.with(() -> player), new Msg(kind, data, lines));
    }

    private static void handle(Msg m, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer sender = ctx.get().getSender();
        ctx.get().enqueueWork(() -> {
            if (m.kind == OPEN || m.kind == INFO || m.kind == RESULT) PresetLibraryScreen.receive(m.kind, m.data, m.lines);
            else if (sender != null) serve(sender, m);
        });
        ctx.get().setPacketHandled(true);
    }

    private static void serve(ServerPlayer player, Msg m) {
        PresetType t = PresetTypes.get(ResourceLocation.m_135820_(m.data.m_128461_("type")));
        if (t == null) return;
        if (m.kind != INFO_REQUEST) {
            Preset p = Preset.load(m.data.m_128469_("preset"));
            CompoundTag opt = m.data.m_128469_("options");
            PresetResult r;
            if (p == null || !p.type.toString().equals(t.id.toString()) || !(m.kind == CREATE ? t.canCreate() : t.canApply())) {
                r = PresetResult.fail(Component.m_237113_("Not supported"));
            } else {
                List<Component> refused = t.validate(player, p);
                if (!refused.isEmpty()) r = PresetResult.fail(refused);
                else if (m.kind == CREATE) {
                    opt.m_128405_("count", Math.max(1, Math.min(opt.m_128451_("count"), t.maxCreateCount(p, t.clientInfo(player)))));
                    r = t.create(player, p, opt);
                } else r = t.apply(player, p, opt);
            }
            CompoundTag d = info(player, t);
            d.m_128379_("ok", r.ok());
            toClient(player, RESULT, d, r.lines());
            return;
        }
        toClient(player, INFO, info(player, t), List.of());
    }
}
