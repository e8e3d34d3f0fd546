/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public class StringTag implements Tag {
    private final String v;
    private StringTag(String v) { this.v = v; }
    public static StringTag m_129297_(String data) { return new StringTag(Objects.requireNonNull(data)); }
    /** Quotes with " (or ' when the text holds " but no '), escaping the quote and backslashes. */
    public static String m_129303_(String text) {
        StringBuilder sb = new StringBuilder(" ");
        char q = 0;
        for (char c : text.toCharArray()) {
            if (c == '\\') sb.append('\\');
            else if (c == '"' || c == '\'') {
                if (q == 0) q = c == '"' ? '\'' : '"';
                if (q == c) sb.append('\\');
            }
            sb.append(c);
        }
        if (q == 0) q = '"';
        sb.setCharAt(0, q);
        return sb.append(q).toString();
    }
    public byte getId() { return 8; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput o) throws IOException { o.writeUTF(v); }
    public String m_7916_() { return v; }
    public String toString() { return m_129303_(v); }
    public boolean equals(Object o) { return o instanceof StringTag s && v.equals(s.v); }
    public int hashCode() { return v.hashCode(); }
}
