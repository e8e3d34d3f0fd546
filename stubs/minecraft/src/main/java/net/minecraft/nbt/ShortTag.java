/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short v;
    private ShortTag(short v) { this.v = v; }
    public static ShortTag m_129258_(short data) { return new ShortTag(data); }
    public byte getId() { return 2; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeShort(v); }
    public String toString() { return v + "s"; }
}
