/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** One-line text field: typing, backspace/delete, cursor keys, max length, filter, responder. */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursor, textColor = 0xE0E0E0;
    private boolean bordered = true;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;
    private Component hint;

    public EditBox(Font font, int x, int y, int w, int h, Component message) {
        super(x, y, w, h, message);
        this.font = font;
    }

    public void m_94144_(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed(text); // the host hands the responder the text as given, before the cut
    }

    private void changed(String v) { if (responder != null) responder.accept(v); }

    public String m_94155_() { return value; }
    public void m_94151_(Consumer<String> r) { responder = r; }
    public void m_94153_(Predicate<String> f) { filter = f; }
    public void m_94182_(boolean b) { bordered = b; }
    public void m_94202_(int c) { textColor = c; }
    public void m_257771_(Component h) { hint = h; }
    public int m_94210_() { return bordered ? f_93618_ - 8 : f_93618_; }
    public void m_94120_() {}

    public void m_94199_(int length) {
        maxLength = length;
        if (value.length() > length) { value = value.substring(0, length); cursor = Math.min(cursor, length); changed(value); }
    }

    /** Inserts at the cursor, cut to the room left; the filter must accept the result. */
    public void insertText(String text) {
        // Inserted text is not filtered here, whereas the game first strips section signs, control
        // characters and DEL.
        text = text.substring(0, Math.min(text.length(), Math.max(0, maxLength - value.length())));
        replace(cursor, cursor, text);
    }

    private void replace(int from, int to, String text) {
        String v = value.substring(0, from) + text + value.substring(to);
        if (!filter.test(v)) return;
        value = v;
        cursor = from + text.length();
        changed(value);
    }

    private boolean canType() { return f_93624_ && m_93696_(); }

    public boolean m_7933_(int key, int scan, int mods) {
        if (!canType()) return false;
        int n = value.length();
        // Only these six keys are handled; the game's box also selects with Shift, copies, cuts
        // and pastes with Ctrl shortcuts, and jumps by word.
        switch (key) {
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
        if (!canType() || c < ' ' || c == 127 || c == '\u00a7') return false;
        insertText(String.valueOf(c));
        return true;
    }

    public boolean m_6375_(double mx, double my, int button) {
        int x = m_252754_(), y = m_252907_();
        if (!f_93624_ || button != 0 || mx < x || my < y || mx >= x + f_93618_ || my >= y + f_93619_) return false;
        m_93692_(true);
        cursor = font.m_92834_(value.substring(start()), (int) mx - x - (bordered ? 4 : 0)).length() + start();
        return true;
    }

    /** First shown character: the text scrolls so the cursor stays visible. */
    private int start() {
        int s = 0;
        while (s < cursor && font.m_92895_(value.substring(s, cursor)) > m_94210_()) s++;
        return s;
    }

    protected void m_168797_(NarrationElementOutput out) {}

    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        int x = m_252754_(), y = m_252907_(), s = start();
        if (bordered) {
            g.m_280509_(x - 1, y - 1, x + f_93618_ + 1, y + f_93619_ + 1, m_93696_() ? -1 : 0xFFA0A0A0);
            g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF000000);
            x += 4;
            y += (f_93619_ - 8) / 2;
        }
        if (value.isEmpty() && hint != null && !m_93696_()) g.m_280614_(font, hint, x, y, textColor, false);
        g.m_280056_(font, font.m_92834_(value.substring(s), m_94210_()), x, y, textColor, false);
        // The cursor is drawn on every frame while focused, whereas the game's cursor blinks.
        if (m_93696_()) {
            int cx = x + font.m_92895_(value.substring(s, cursor));
            g.m_280509_(cx, y - 1, cx + 1, y + 9, 0xFFD0D0D0);
        }
    }
}
