/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class DoubleTag extends NumericTag {
    private final double v;
    private DoubleTag(double v) { this.v = v; }
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
    public byte getId() { return 6; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeDouble(v); }
    public String toString() { return v + "d"; }
}
