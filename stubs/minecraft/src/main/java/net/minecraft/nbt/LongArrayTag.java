/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongArrayTag extends CollectionTag<LongTag> {
    private final long[] v;
    public LongArrayTag(long[] v) { this.v = v; }
    public LongTag get(int i) { return LongTag.valueOf(v[i]); }
    public int size() { return v.length; }
    public byte getId() { return 12; }
    public Tag m_6426_() { return new LongArrayTag(v.clone()); }
    public void m_6434_(DataOutput o) throws IOException { o.writeInt(v.length); for (long i : v) o.writeLong(i); }
    public String toString() { return snbt("L;"); }
}
