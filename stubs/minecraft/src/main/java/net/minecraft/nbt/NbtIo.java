/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Binary NBT: a root compound written as type 10, empty name, payload. */
public class NbtIo {
    public static void m_128941_(CompoundTag tag, DataOutput output) throws IOException {
        output.writeByte(10);
        output.writeUTF("");
        tag.m_6434_(output);
    }
    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readTag(10, in);
    }
    /**
     * Nesting depth is not limited here; the game stops with an exception when reading compounds
     * and lists nested deeper than 512 levels.
     */
    static Tag readTag(int id, DataInput in) throws IOException {
        switch (id) {
            case 1: return ByteTag.valueOf(in.readByte());
            case 2: return ShortTag.m_129258_(in.readShort());
            case 3: return IntTag.m_128679_(in.readInt());
            case 4: return LongTag.valueOf(in.readLong());
            case 5: return FloatTag.valueOf(in.readFloat());
            case 6: return DoubleTag.valueOf(in.readDouble());
            case 7: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayTag(b); }
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte t = in.readByte();
                ListTag l = new ListTag();
                for (int i = in.readInt(); i > 0; i--) l.add(readTag(t, in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) c.m_128365_(in.readUTF(), readTag(t, in));
                return c;
            }
            case 11: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case 12: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            default: throw new IOException("Unknown tag type " + id);
        }
    }
}
