/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

/** An RGB text colour; colours from ChatFormatting keep their name for JSON. */
public class TextColor {
    private final int value;
    private final String name;
    private TextColor(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }
    public int m_131265_() { return value; }
    public static TextColor m_131266_(int color) { return new TextColor(color, null); }
    public static TextColor fromLegacyFormat(ChatFormatting f) { return f.m_126664_() ? new TextColor(f.m_126665_(), f.getName()) : null; }
    /** "#RRGGBB" or a colour name; null when invalid. */
    public static TextColor parseColor(String s) {
        if (s.startsWith("#")) {
            try {
                return m_131266_(Integer.parseInt(s.substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        for (ChatFormatting f : ChatFormatting.values()) if (f.getName().equals(s)) return fromLegacyFormat(f);
        return null;
    }
    public String serialize() { return name != null ? name : String.format("#%06X", value); }
    public boolean equals(Object o) { return o instanceof TextColor c && c.value == value && Objects.equals(name, c.name); }
    public int hashCode() { return value; }
}
