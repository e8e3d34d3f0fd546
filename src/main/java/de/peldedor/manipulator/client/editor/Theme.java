package de.peldedor.manipulator.client.editor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Flat dark palette and the small drawing helpers the editor is built on. */
public final class Theme {
    // ARGB palette
    public static final int BACKDROP = 0xC8060B10;
    public static final int PANEL = 0xF2101820;
    public static final int CARD = 0xFF16222A;
    public static final int CARD_HI = 0xFF1C2C35;
    public static final int FIELD = 0xFF0B1217;
    public static final int BORDER = 0xFF24414A;
    public static final int ACCENT = 0xFF2EC4B6;
    public static final int ACCENT_DIM = 0xFF1B6F68;
    public static final int ACCENT_BG = 0xFF173E40;
    public static final int TEXT = 0xFFE6F1F1;
    public static final int MUTED = 0xFF8AA5A8;
    public static final int FAINT = 0xFF56707A;
    public static final int DANGER = 0xFFE5534B;
    public static final int DANGER_BG = 0xFF4A2024;
    public static final int GOLD = 0xFFF2C14E;
    public static final int OK = 0xFF7BD88F;

    private Theme() {
    }

    /** Rounded-corner rect drawn the cheap "three stacked bars" way. */
    public static void round(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.m_280509_(x + 1, y, x + w - 1, y + h, color);
        g.m_280509_(x, y + 1, x + 1, y + h - 1, color);
        g.m_280509_(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    public static void card(GuiGraphics g, int x, int y, int w, int h) {
        // Border first, then the fill inset by 1 on every side (w-2, h-2), which leaves a
        // one-pixel BORDER ring; in the reverse order the border would cover the card.
        round(g, x, y, w, h, BORDER);
        round(g, x + 1, y + 1, w - 2, h - 2, CARD);
    }

    /** Hairline 1px border rectangle. */
    public static void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        // Each edge stops one pixel short of the corners, matching the empty corners of round().
        g.m_280509_(x + 1, y, x + w - 1, y + 1, color);
        g.m_280509_(x + 1, y + h - 1, x + w - 1, y + h, color);
        g.m_280509_(x, y + 1, x + 1, y + h - 1, color);
        g.m_280509_(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** A small accent marker + muted caption. */
    public static void caption(GuiGraphics g, Font font, Component text, int x, int y) {
        g.m_280509_(x, y + 1, x + 2, y + 8, ACCENT);
        g.m_280614_(font, text, x + 5, y, MUTED, false);
    }

    /**
     * Insertion-ordered and duplicate-free; clip() stops adding at 200 entries until takeClipped()
     * drains it.
     */
    private static final Set<String> CLIPPED = new LinkedHashSet<>();

    /** Drain the strings {@link #clip} has elided since the last call. */
    public static List<String> takeClipped() {
        // Copied before clearing so the returned list keeps the drained entries.
        List<String> list = new ArrayList<>(CLIPPED);
        CLIPPED.clear();
        return list;
    }

    /** Truncate {@code text} with an ellipsis to fit {@code width} pixels (single-line guard). */
    public static String clip(Font font, String text, int width) {
        if (font.m_92895_(text) <= width) {
            return text;
        }
        if (CLIPPED.size() < 200) {
            CLIPPED.add(text);
        }
        String ell = "\u2026";
        // The ellipsis width is reserved first; Math.max keeps the target at 0 when width is
        // narrower than the ellipsis, so the result can still exceed width.
        return font.m_92834_(text, Math.max(0, width - font.m_92895_(ell))) + ell;
    }

    /** Centered single line where the baseline y is the top of the 8px text box. */
    public static void centered(GuiGraphics g, Font font, String text, int cx, int y, int color) {
        g.m_280056_(font, text, cx - font.m_92895_(text) / 2, y, color, false);
    }

    /**
     * Draw {@code text} wrapped to {@code width} starting at (x, y); returns the y just below
     * the last line.
     */
    public static int wrapped(GuiGraphics g, Font font, Component text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            g.m_280649_(font, line, x, y, color, false);
            // Fixed 10px line advance.
            y += 10;
        }
        return y;
    }
}
