/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.StringJoiner;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    String snbt(String head) {
        StringJoiner j = new StringJoiner(",", "[" + head, "]");
        for (T t : this) j.add(t.toString());
        return j.toString();
    }
    public String toString() { return snbt(""); }
    public boolean equals(Object o) { return o != null && o.getClass() == getClass() && super.equals(o); }
    public int hashCode() { return super.hashCode(); }
}
