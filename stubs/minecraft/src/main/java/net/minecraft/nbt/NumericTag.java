/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import javax.annotation.Nullable;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    public long m_7046_() { Number n = getAsNumber(); return n instanceof Double || n instanceof Float ? (long) Math.floor(n.doubleValue()) : n.longValue(); }
    public int m_7047_() { return (int) m_7046_(); }
    public short getAsShort() { return (short) m_7047_(); }
    public byte m_7063_() { return (byte) m_7047_(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public Tag m_6426_() { return this; }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber()); }
    public int hashCode() { return getAsNumber().hashCode(); }
}
