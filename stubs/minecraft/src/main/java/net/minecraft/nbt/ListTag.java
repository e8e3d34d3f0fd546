/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** A list of tags of one type; adding another type throws. */
public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list = new ArrayList<>();
    private byte type;
    public byte getId() { return 9; }
    public byte getElementType() { return type; }
    public Tag get(int index) { return list.get(index); }
    public int size() { return list.size(); }
    private void check(Tag t) {
        // An id-0 tag is accepted here as a first element, while the game's ListTag refuses to add
        // an end tag.
        if (!list.isEmpty() && t.getId() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
        type = t.getId();
    }
    public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    public void add(int i, Tag t) { check(t); list.add(i, t); }
    public Tag remove(int i) { Tag t = list.remove(i); if (list.isEmpty()) type = 0; return t; }
    public String m_128778_(int index) {
        if (index < 0 || index >= size()) return "";
        Tag t = list.get(index);
        return t.getId() == 8 ? t.m_7916_() : t.toString();
    }
    public ListTag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.m_6426_()); return c; }
    public void m_6434_(DataOutput o) throws IOException {
        o.writeByte(type);
        o.writeInt(list.size());
        for (Tag t : list) t.m_6434_(o);
    }
}
