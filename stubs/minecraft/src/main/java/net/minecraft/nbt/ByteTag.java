/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0), f_128257_ = new ByteTag((byte) 1);
    private final byte v;
    private ByteTag(byte v) { this.v = v; }
    /**
     * Only 0 and 1 are shared; the game shares all 256 values.
     */
    public static ByteTag valueOf(byte v) { return v == 0 ? ZERO : v == 1 ? f_128257_ : new ByteTag(v); }
    public static ByteTag m_128273_(boolean value) { return value ? f_128257_ : ZERO; }
    public byte getId() { return 1; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeByte(v); }
    public String toString() { return v + "b"; }
}
