/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Fixed glyphs: every character is 6 px wide, a line is 9 px high. */
public class Font {

    public int m_92895_(String s) { return s == null ? 0 : s.codePointCount(0, s.length()) * 6; }
    public int m_92852_(FormattedText t) { return m_92895_(t.getString()); }

    public int m_92724_(FormattedCharSequence s) {
        int[] n = {0};
        // Adds 6 px per code point whatever the style, so bold text is not one pixel wider per
        // glyph as it is in the game.
        s.m_13731_((i, st, cp) -> { n[0] += 6; return true; });
        return n[0];
    }

    public String m_92834_(String s, int maxWidth) {
        int n = Math.max(0, Math.min(maxWidth / 6, s.codePointCount(0, s.length())));
        return s.substring(0, s.offsetByCodePoints(0, n));
    }

    /** Wraps at spaces (or mid-word when a word is too long) and at line breaks; styles are kept. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<Integer> cs = new ArrayList<>();
        List<Style> st = new ArrayList<>();
        Component c = text instanceof Component cc ? cc : Component.m_237113_(text.getString());
        c.getVisualOrderText().m_13731_((i, s, cp) -> { cs.add(cp); st.add(s); return true; });
        List<FormattedCharSequence> out = new ArrayList<>();
        int max = Math.max(1, maxWidth / 6), n = cs.size(), i = 0;
        while (i < n) {
            int end = i, space = -1, next;
            while (end < n && cs.get(end) != '\n' && end - i < max) {
                if (cs.get(end) == ' ') space = end;
                end++;
            }
            if (end < n && (cs.get(end) == '\n' || cs.get(end) == ' ')) next = end + 1;
            else if (end < n && space > i) next = (end = space) + 1;
            else next = end;
            int[] line = cs.subList(i, end).stream().mapToInt(Integer::intValue).toArray();
            Style[] ls = st.subList(i, end).toArray(new Style[0]);
            out.add(sink -> {
                for (int k = 0; k < line.length; k++) if (!sink.accept(k, ls[k], line[k])) return false;
                return true;
            });
            i = next;
        }
        return out;
    }
}
