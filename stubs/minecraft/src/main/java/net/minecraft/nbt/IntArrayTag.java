/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * set, add and remove throw here; the game's IntArrayTag supports them.
 */
public class IntArrayTag extends CollectionTag<IntTag> {
    private final int[] v;
    public IntArrayTag(int[] v) { this.v = v; }
    public int[] getAsIntArray() { return v; }
    public IntTag get(int index) { return IntTag.m_128679_(v[index]); }
    public int size() { return v.length; }
    public byte getId() { return 11; }
    public Tag m_6426_() { return new IntArrayTag(v.clone()); }
    public void m_6434_(DataOutput o) throws IOException { o.writeInt(v.length); for (int i : v) o.writeInt(i); }
    public String toString() { return snbt("I;"); }
}
