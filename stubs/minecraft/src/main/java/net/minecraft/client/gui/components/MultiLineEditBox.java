/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** Multi-line text area: typing, Enter, backspace/delete, cursor keys, character limit, listener. */
public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Component placeholder;
    private String value = "";
    private int limit = Integer.MAX_VALUE, cursor;
    private Consumer<String> listener = s -> {};

    public MultiLineEditBox(Font font, int x, int y, int w, int h, Component placeholder, Component message) {
        super(x, y, w, h, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    public void m_239213_() {}
    public void m_239273_(Consumer<String> l) { listener = l; }
    public void m_239313_(int l) { limit = l; }
    public String getValue() { return value; }

    public void m_240159_(String text) {
        value = text.length() > limit ? text.substring(0, limit) : text;
        cursor = value.length();
        listener.accept(value);
    }

    private void replace(int from, int to, String text) {
        text = text.substring(0, Math.min(text.length(), Math.max(0, limit - value.length() + to - from)));
        value = value.substring(0, from) + text + value.substring(to);
        cursor = from + text.length();
        listener.accept(value);
    }

    /**
     * The mods argument is ignored. The game's box also moves between lines with the up and down
     * arrows, selects text with Shift, and handles select-all, copy, cut and paste. This stub
     * moves the cursor only left, right, home and end, and has no selection.
     */
    public boolean m_7933_(int key, int scan, int mods) {
        if (!m_93696_()) return false;
        int n = value.length();
        switch (key) {
            case 257, 335 -> replace(cursor, cursor, "\n");
            case 259 -> { if (cursor > 0) replace(cursor - 1, cursor, ""); }
            case 261 -> { if (cursor < n) replace(cursor, cursor + 1, ""); }
            case 262 -> cursor = Math.min(n, cursor + 1);
            case 263 -> cursor = Math.max(0, cursor - 1);
            case 268 -> cursor = 0;
            case 269 -> cursor = n;
            default -> { return false; }
        }
        return true;
    }

    public boolean m_5534_(char c, int mods) {
        if (!m_93696_() || c < ' ' || c == 127 || c == '\u00a7') return false;
        replace(cursor, cursor, String.valueOf(c));
        return true;
    }

    /**
     * Any left click inside the box puts the cursor at the end of the text, where the game's box
     * places it at the clicked character.
     */
    public boolean m_6375_(double mx, double my, int button) {
        if (!m_5953_(mx, my) || button != 0) return false;
        m_93692_(true);
        cursor = value.length();
        return true;
    }

    protected void m_168797_(NarrationElementOutput out) {}

    /**
     * Nothing scrolls here: wrapped lines that fall below the bottom edge are simply not drawn,
     * unlike the game's scrolling box.
     */
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        int x = m_252754_(), y = m_252907_(), w = f_93618_ - 8, ly = y + 4;
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, m_93696_() ? -1 : 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, 0xFF000000);
        if (value.isEmpty() && !m_93696_()) g.m_280614_(font, placeholder, x + 4, ly, 0xFF808080, false);
        for (String line : value.split("\n", -1)) {
            do {
                String part = font.m_92834_(line, w);
                if (part.isEmpty()) part = line.substring(0, Math.min(1, line.length()));
                if (ly + 9 <= y + f_93619_) g.m_280056_(font, part, x + 4, ly, 0xFFE0E0E0, false);
                ly += 9;
                line = line.substring(part.length());
            } while (!line.isEmpty());
        }
    }
}
