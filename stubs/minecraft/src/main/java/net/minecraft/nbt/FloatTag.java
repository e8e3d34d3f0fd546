/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float v;
    private FloatTag(float v) { this.v = v; }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
    public byte getId() { return 5; }
    public Number getAsNumber() { return v; }
    public void m_6434_(DataOutput o) throws IOException { o.writeFloat(v); }
    public String toString() { return v + "f"; }
}
