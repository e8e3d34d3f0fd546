/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.core;

public class Vec3i {
    /**
     * These are final here, while the game's Vec3i keeps protected setters for its mutable
     * subclass.
     */
    private final int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public String m_123344_() { return x + ", " + y + ", " + z; }
    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
