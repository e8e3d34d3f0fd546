/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int v;
    private IntTag(int v) { this.v = v; }
    public static IntTag m_128679_(int value) { return new IntTag(value); }
    public byte getId() { return 3; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeInt(v); }
    public String toString() { return String.valueOf(v); }
}
