/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    /** Doubles floor, floats truncate; ints from floating values floor with the host's int overflow. */
    public long m_7046_() { Number n = getAsNumber(); return n instanceof Double d ? (long) Math.floor(d) : n.longValue(); }
    public int m_7047_() {
        Number n = getAsNumber();
        if (!(n instanceof Double || n instanceof Float)) return n.intValue();
        double d = n instanceof Float f ? f : n.doubleValue();
        int i = (int) d;
        return d < i ? i - 1 : i;
    }
    public short getAsShort() { return (short) m_7047_(); }
    public byte m_7063_() { return (byte) m_7047_(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    public Tag m_6426_() { return this; }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && getAsNumber().equals(((NumericTag) o).getAsNumber()); }
    public int hashCode() { return getAsNumber().hashCode(); }
}
