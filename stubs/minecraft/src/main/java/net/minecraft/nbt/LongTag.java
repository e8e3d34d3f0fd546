/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long v;
    private LongTag(long v) { this.v = v; }
    public static LongTag valueOf(long v) { return new LongTag(v); }
    public byte getId() { return 4; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeLong(v); }
    public String toString() { return v + "L"; }
}
