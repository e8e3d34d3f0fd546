package de.peldedor.manipulator.client.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Builds a column of editor rows.
 *
 * <p>A {@code Form} owns a left edge {@code x}, a width {@code w} and a {@code y} cursor. Panels
 * structure themselves with {@link #caption} (a group title), {@link #label} (a single line),
 * {@link #hint} (wrapped help text) and {@link #gap} (extra room between groups).
 */
public final class Form {
    /** The screen this form belongs to. */
    public final EditorScreen screen;

    /** Left edge of every row. */
    public final int x;

    /** Width of every row. */
    public final int w;

    /** Current vertical cursor. */
    public int y;

    /**
     * A placed row: the widget and the y it was built at.
     */
    public record Placed(AbstractWidget widget, int builtY) {
    }

    /**
     * Kept in the order the widgets were added.
     */
    final List<Placed> items = new ArrayList<>();

    Form(EditorScreen screen, int x, int w) {
        this.screen = screen;
        this.x = x;
        this.w = w;
    }

    /**
     * Record a widget together with its current y; the cursor is not moved.
     */
    public <W extends AbstractWidget> W add(W widget) {
        // The y is read from the widget itself, so position it before adding.
        items.add(new Placed(widget, widget.m_252907_()));
        return widget;
    }

    /**
     * Start a titled group: a little extra room (except at the top of the tab) and a caption row.
     */
    public void caption(Component text) {
        // The extra room is skipped only while the cursor is still at 0.
        if (y > 0) {
            y += 4;
        }

        add(new Widgets.Caption(x, y, w, text));

        // A caption row takes 13px.
        y += 13;
    }

    public void caption(String key) {
        caption(Component.m_237115_(key));
    }

    /**
     * A single line whose text is supplied on every draw.
     */
    public void label(Supplier<Component> text, int color) {
        add(new Widgets.Label(x, y, w, 10, text, color));
        // A 10px line plus 1px of spacing.
        y += 11;
    }

    /**
     * A dim explanatory line under what it describes, wrapped to the form's width. Each wrapped
     * line is a separate {@link Widgets.Label}; the text is snapshotted per line.
     */
    public void hint(Component text) {
        hint(text, Theme.FAINT);
    }

    public void hint(Component text, int color) {
        Font font = Minecraft.m_91087_().f_91062_;

        // Wrapping to w-2 matches the 1px inset on both sides of each label below.
        for (FormattedCharSequence line : font.m_92923_(text, w - 2)) {
            StringBuilder snapshot = new StringBuilder();

            // Only code points are copied, so the styling of the text is dropped and the given
            // colour applies. Returning true keeps the iteration going.
            line.m_13731_((i, style, cp) -> {
                snapshot.appendCodePoint(cp);

                return true;
            });

            String drawn = snapshot.toString();

            // The text is fixed at build time, unlike label(), which asks its supplier on every
            // draw.
            add(new Widgets.Label(x + 1, y, w - 2, 10, () -> Component.m_237113_(drawn), color));

            y += 10;
        }
        // A little air under a hint body.
        y += 2;
    }

    /**
     * Extra vertical room between groups.
     */
    public void gap(int px) {
        y += px;
    }
}
