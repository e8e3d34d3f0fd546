/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * set, add and remove throw here; the game's ByteArrayTag supports them.
 */
public class ByteArrayTag extends CollectionTag<ByteTag> {
    private final byte[] v;
    public ByteArrayTag(byte[] v) { this.v = v; }
    public byte[] getAsByteArray() { return v; }
    public ByteTag get(int i) { return ByteTag.valueOf(v[i]); }
    public int size() { return v.length; }
    public byte getId() { return 7; }
    public Tag m_6426_() { return new ByteArrayTag(v.clone()); }
    public void m_6434_(DataOutput o) throws IOException { o.writeInt(v.length); o.write(v); }
    public String toString() { return snbt("B;").toUpperCase(); }
}
