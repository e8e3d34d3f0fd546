/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import com.google.gson.JsonObject;

import net.minecraft.ChatFormatting;

/** Colour, the five flags (bold, italic, underlined, strikethrough, obfuscated; null = not set), other JSON keys as read. */
public class Style {
    static final String[] MORE = {"insertion", "clickEvent", "hoverEvent", "font"};
    public static final Style f_131099_ = new Style(null, new Boolean[5], new JsonObject());
    private final TextColor color;
    private final Boolean[] flags;
    final JsonObject more;
    Style(TextColor color, Boolean[] flags, JsonObject more) { this.color = color; this.flags = flags; this.more = more; }
    Boolean flag(int i) { return flags[i]; }
    Style with(int i, Boolean v) { Boolean[] f = flags.clone(); f[i] = v; return new Style(color, f, more); }
    public TextColor m_131135_() { return color; }
    public Style m_131148_(TextColor color) { return new Style(color, flags, more); }
    public Style m_178520_(int rgb) { return m_131148_(TextColor.m_131266_(rgb)); }
    public Style m_131136_(Boolean bold) { return with(0, bold); }
    public Style m_131155_(Boolean italic) { return with(1, italic); }
    public Style m_131162_(Boolean underlined) { return with(2, underlined); }
    public Style m_178522_(Boolean strikethrough) { return with(3, strikethrough); }
    public Style m_178524_(Boolean obfuscated) { return with(4, obfuscated); }
    /** This style with the given click event; the stand-in only clears it (null). */
    public Style m_131142_(ClickEvent clickEvent) {
        // A non-null event throws here, whereas the game's Style returns a copy carrying that
        // event.
        if (clickEvent != null) throw new UnsupportedOperationException("stand-in: click events are only cleared");
        JsonObject m = more.deepCopy();
        m.remove("clickEvent");
        return new Style(color, flags, m);
    }
    public boolean m_131154_() { return flags[0] == Boolean.TRUE; }
    public boolean m_131161_() { return flags[1] == Boolean.TRUE; }
    public boolean m_131171_() { return flags[2] == Boolean.TRUE; }
    public boolean m_131168_() { return flags[3] == Boolean.TRUE; }
    public boolean m_131176_() { return flags[4] == Boolean.TRUE; }
    /** This style with its unset parts taken from the given one. */
    public Style m_131146_(Style style) {
        Boolean[] f = flags.clone();
        for (int i = 0; i < 5; i++) if (f[i] == null) f[i] = style.flags[i];
        JsonObject m = style.more.deepCopy();
        more.entrySet().forEach(e -> m.add(e.getKey(), e.getValue()));
        return new Style(color != null ? color : style.color, f, m);
    }
    public Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        return f.m_126664_() ? m_131148_(TextColor.fromLegacyFormat(f)) : with(f.flag, true);
    }
    public boolean equals(Object o) { return o instanceof Style s && Objects.equals(color, s.color) && Arrays.equals(flags, s.flags) && more.equals(s.more); }
    public int hashCode() { return Objects.hashCode(color) * 31 + Arrays.hashCode(flags); }
}
