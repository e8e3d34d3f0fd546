package de.peldedor.manipulator.data;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.LiteralContents;

/**
 * Structured rich text for display names and lore lines: per-line style flags plus a two-stop
 * per-character gradient that serializes as real JSON {@code color}/{@code extra} components —
 * no formatting codes anywhere. Full component trees defy this model: an original raw JSON string
 * is kept while untouched, and the first edit converts the line into its plain parts, discarding
 * what the flags can't represent.
 */
public final class TextLine {
    public String text = "";
    /** Text color or gradient start color (-1 = none). */
    public int color = -1;
    /** Gradient end color (>= 0 enables the gradient together with {@link #color}). */
    public int color2 = -1;
    public boolean bold;
    public boolean italic;
    public boolean underlined;
    public boolean strikethrough;
    public boolean obfuscated;
    /**
     * Set only by fromJson, when the flags can't reproduce the parsed component. copy() carries it
     * over.
     */
    @Nullable
    private String raw;

    public TextLine() {
    }

    public TextLine(String text) {
        this.text = text;
    }

    public TextLine copy() {
        TextLine l = new TextLine(text);
        l.color = color;
        l.color2 = color2;
        l.bold = bold;
        l.italic = italic;
        l.underlined = underlined;
        l.strikethrough = strikethrough;
        l.obfuscated = obfuscated;
        l.raw = raw;
        return l;
    }

    /** Called after any edit; drops the raw original so {@link #toJson()} serializes the editable parts. */
    public void touch() {
        raw = null;
    }

    public boolean isRaw() {
        return raw != null;
    }

    public boolean isEmpty() {
        // A raw line never counts as empty, even when text is.
        return text.isEmpty() && raw == null;
    }

    private Style baseStyle() {
        return Style.f_131099_.m_131136_(bold).m_131155_(italic).m_131162_(underlined)
                .m_178522_(strikethrough).m_178524_(obfuscated);
    }

    /** The line as one component; gradient spans codepoints across {@code text}. */
    public Component toComponent() {
        if (raw != null) {
            Component c = parseJson(raw);
            if (c != null) return c;
        }
        // A gradient needs both colors and at least two codepoints; otherwise the line renders
        // flat in color.
        if (color2 >= 0 && color >= 0 && text.codePointCount(0, text.length()) > 1) {
            // The root carries the style flags and each child carries only its color, so every
            // child inherits the flags.
            MutableComponent root = Component.m_237113_("").m_130948_(baseStyle());
            // Splitting by codepoint keeps surrogate pairs whole.
            int[] cps = text.codePoints().toArray();
            for (int i = 0; i < cps.length; i++) {
                // Over 3 codepoints from 0xFF0000 to 0x0000FF, t is 0, 0.5, 1, giving 0xFF0000,
                // 0x800080, 0x0000FF.
                float t = cps.length == 1 ? 0 : (float) i / (cps.length - 1);
                root.m_7220_(Component.m_237113_(new String(Character.toChars(cps[i])))
                        .m_130948_(Style.f_131099_
                                .m_131148_(TextColor.m_131266_(lerp(color, color2, t)))));
            }
            return root;
        }
        Style s = baseStyle();
        if (color >= 0) s = s.m_131148_(TextColor.m_131266_(color));
        return Component.m_237113_(text).m_130948_(s);
    }

    public String toJson() {
        return raw != null ? raw : Component.Serializer.m_130703_(toComponent());
    }

    public static int lerp(int a, int b, float t) {
        // Per-channel linear blend, rounded. Bits above the low 24 of a and b are ignored.
        int r = Math.round(((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * t);
        int g = Math.round(((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * t);
        int bl = Math.round((a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * t);
        return (r << 16) | (g << 8) | bl;
    }

    @Nullable
    public static Component parseJson(String json) {
        try {
            return Component.Serializer.m_130701_(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Decompose a stored JSON line for editing; null or empty JSON yields an empty line. */
    public static TextLine fromJson(@Nullable String json) {
        if (json == null || json.isEmpty()) return new TextLine();
        Component c = parseJson(json);
        // Unparseable input becomes literal text with no raw, so saving it writes a plain text
        // component.
        TextLine line = c == null ? new TextLine(json) : of(c);
        // keep the raw JSON when the flags can't reproduce it exactly
        if (c != null && !Component.Serializer.m_130703_(line.toComponent())
                .equals(Component.Serializer.m_130703_(c))) {
            line.raw = json;
        }
        return line;
    }

    private static boolean emptyLiteral(Component c) {
        return c.m_214077_() == ComponentContents.f_237124_
                || c.m_214077_() instanceof LiteralContents lc && lc.f_237368_().isEmpty();
    }

    /** Decompose a parsed component into flags — full fidelity only for the flat + gradient shapes. */
    public static TextLine of(Component c) {
        TextLine l = new TextLine(c.getString());
        Style s = c.m_7383_();
        List<Component> sib = c.m_7360_();
        // Gradient shape: an empty root with two or more leaf children, all of them colored.
        boolean gradient = emptyLiteral(c) && sib.size() > 1
                && sib.stream().allMatch(x -> x.m_7360_().isEmpty() && x.m_7383_().m_131135_() != null);
        if (gradient) {
            // Only the first and last child colors are kept; toComponent recomputes the inner
            // ones.
            l.color = sib.get(0).m_7383_().m_131135_().m_131265_();
            l.color2 = sib.get(sib.size() - 1).m_7383_().m_131135_().m_131265_();
        } else {
            Style first = s;
            if (s.m_131135_() == null && !sib.isEmpty() && emptyLiteral(c)) {
                // an empty uncolored root takes the first child's style, falling back to its own
                first = sib.get(0).m_7383_().m_131146_(s);
            }
            if (first.m_131135_() != null) l.color = first.m_131135_().m_131265_();
            s = first;
        }
        // In the gradient case the flags come from the root's own style.
        l.bold = s.m_131154_();
        l.italic = s.m_131161_();
        l.underlined = s.m_131171_();
        l.strikethrough = s.m_131168_();
        l.obfuscated = s.m_131176_();
        return l;
    }
}
