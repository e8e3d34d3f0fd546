/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;

/** Typed reads and writes over a netty ByteBuf; every read mirrors its write. */
public class FriendlyByteBuf {
    private final ByteBuf buf;
    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public FriendlyByteBuf m_130130_(int input) {
        while ((input & ~0x7F) != 0) {
            buf.writeByte(input & 0x7F | 0x80);
            input >>>= 7;
        }
        buf.writeByte(input);
        return this;
    }
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = buf.readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }
    public <T extends Enum<T>> T m_130066_(Class<T> enumClass) { return enumClass.getEnumConstants()[m_130242_()]; }
    public FriendlyByteBuf m_130064_(BlockPos pos) { buf.writeLong(pos.asLong()); return this; }
    public BlockPos m_130135_() { return BlockPos.of(buf.readLong()); }
    /** Null is written as a single end byte. */
    public FriendlyByteBuf m_130079_(CompoundTag nbt) {
        if (nbt == null) buf.writeByte(0);
        else try {
            NbtIo.m_128941_(nbt, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }
    public CompoundTag m_130260_() {
        // The game's readNbt limits how many bytes a tag may use, through an NbtAccounter, and
        // throws when a tag goes past that; this stub reads a tag of any size.
        if (buf.getByte(buf.readerIndex()) == 0) { buf.readByte(); return null; }
        try {
            return NbtIo.read(new ByteBufInputStream(buf));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    public FriendlyByteBuf m_130083_(Component component) { return writeUtf(Component.Serializer.m_130703_(component)); }
    public Component m_130238_() { return Component.Serializer.m_130701_(readUtf()); }
    public <T> void m_236828_(Collection<T> collection, FriendlyByteBuf.Writer<T> elementWriter) {
        m_130130_(collection.size());
        for (T t : collection) elementWriter.accept(this, t);
    }
    public <T> List<T> m_236845_(FriendlyByteBuf.Reader<T> elementReader) {
        int n = m_130242_();
        List<T> l = new ArrayList<>(n);
        for (int i = 0; i < n; i++) l.add(elementReader.apply(this));
        return l;
    }
    /**
     * This stub writes strings of any length, while the game's writeUtf throws an EncoderException
     * for a string over its maximum length.
     */
    public FriendlyByteBuf writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        buf.writeBytes(b);
        return this;
    }
    /**
     * This stub reads whatever length the VarInt gives, while the game's readUtf throws a
     * DecoderException when that length exceeds its limit.
     */
    public String readUtf() {
        byte[] b = new byte[m_130242_()];
        readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }
    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public boolean readBoolean() { return buf.readBoolean(); }
    public FriendlyByteBuf readBytes(byte[] b) { buf.readBytes(b); return this; }
    public int readableBytes() { return buf.readableBytes(); }

    public interface Reader<T> extends Function<FriendlyByteBuf, T> {
    }
    public interface Writer<T> extends BiConsumer<FriendlyByteBuf, T> {
    }
}
