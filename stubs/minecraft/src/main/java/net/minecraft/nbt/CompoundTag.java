/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.regex.Pattern;

/** Named tags; typed getters give the default (0, "", empty) for a missing or mistyped key. */
public class CompoundTag implements Tag {
    private static final Pattern BARE = Pattern.compile("[A-Za-z0-9._+-]+");
    /**
     * Keys keep insertion order here for m_128431_ and binary output; the game backs this with a
     * HashMap, so its order is unspecified.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();
    public byte getId() { return 10; }
    private byte type(String key) { Tag t = tags.get(key); return t == null ? 0 : t.getId(); }
    /**
     * A missing key or an array shorter than four throws ArrayIndexOutOfBoundsException here, and
     * a longer one uses its first four ints; the game throws IllegalArgumentException for any
     * value that is not an int array of length four.
     */
    public UUID m_128342_(String key) {
        int[] a = m_128465_(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.size() == 4; }
    public Tag m_128365_(String key, Tag value) {
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }
    public void m_128344_(String key, byte value) { tags.put(key, ByteTag.valueOf(value)); }
    public void m_128376_(String key, short value) { tags.put(key, ShortTag.m_129258_(value)); }
    public void m_128405_(String key, int value) { tags.put(key, IntTag.m_128679_(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, ByteTag.m_128273_(value)); }
    public void m_128359_(String key, String value) { m_128365_(key, StringTag.m_129297_(value)); }
    public void m_128382_(String key, byte[] value) { tags.put(key, new ByteArrayTag(value)); }
    public void putDouble(String key, double value) { tags.put(key, DoubleTag.valueOf(value)); }
    public void putUUID(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }
    /** Deep merge: compounds merge recursively, anything else is copied over. */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, t) -> {
            if (t instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, t.m_6426_());
        });
        return this;
    }
    public Tag m_128423_(String key) { return tags.get(key); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    /** Type 99 matches any number. */
    public boolean m_128425_(String key, int tagType) {
        byte t = type(key);
        return t == tagType || tagType == 99 && t >= 1 && t <= 6;
    }
    public Set<String> m_128431_() { return tags.keySet(); }
    public int m_128440_() { return tags.size(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public void m_128473_(String key) { tags.remove(key); }
    public ListTag m_128437_(String key, int tagType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == tagType)) return l;
        return new ListTag();
    }
    private NumericTag num(String key) { return m_128425_(key, 99) ? (NumericTag) tags.get(key) : IntTag.m_128679_(0); }
    public byte m_128445_(String key) { return num(key).m_7063_(); }
    public short m_128448_(String key) { return num(key).getAsShort(); }
    public int m_128451_(String key) { return num(key).m_7047_(); }
    public double m_128459_(String key) { return num(key).getAsDouble(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return m_128425_(key, 8) ? tags.get(key).m_7916_() : ""; }
    public byte[] m_128463_(String key) { return m_128425_(key, 7) ? ((ByteArrayTag) tags.get(key)).getAsByteArray() : new byte[0]; }
    public int[] m_128465_(String key) { return m_128425_(key, 11) ? ((IntArrayTag) tags.get(key)).getAsIntArray() : new int[0]; }
    public CompoundTag m_128469_(String key) { return m_128425_(key, 10) ? (CompoundTag) tags.get(key) : new CompoundTag(); }
    public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, t) -> c.tags.put(k, t.m_6426_())); return c; }
    public void m_6434_(DataOutput o) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            o.writeByte(e.getValue().getId());
            o.writeUTF(e.getKey());
            e.getValue().m_6434_(o);
        }
        o.writeByte(0);
    }
    /** SNBT with sorted keys; keys that are not bare words are quoted. */
    public String toString() {
        List<String> keys = new ArrayList<>(tags.keySet());
        keys.sort(null);
        StringJoiner j = new StringJoiner(",", "{", "}");
        for (String k : keys) j.add((BARE.matcher(k).matches() ? k : StringTag.m_129303_(k)) + ":" + tags.get(k));
        return j.toString();
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
}
