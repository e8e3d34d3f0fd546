/*
 * Flat-themed controls for the editor, drawn with Theme's helpers. Most of them keep no value of
 * their own: they read state through a Supplier on every draw and report changes through a
 * Consumer or Runnable, so what is shown follows the caller's model each frame. FlatButton holds
 * the shared colour rules (background, textColor) and the label drawing, and most of the button
 * types here extend it, overriding the whole draw or only renderLabel. FlatSlider and Field
 * restyle the base slider and edit box. Label and Caption are inactive and only display text. Any
 * text drawn through Theme.clip that gets cut is recorded for Theme.takeClipped.
 */
package de.peldedor.manipulator.client.editor;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

/**
 * Flat controls shared by the manipulator editor: an accent/normal/danger button, a
 * toggle, a cycle button, a slider, a themed text field, plus an item slot and a colour swatch.
 */
public final class Widgets {
    /**
     * Private constructor, since the class only groups nested types and is never instantiated.
     */
    private Widgets() {
    }

    /**
     * Chooses the colour scheme in FlatButton.background() and textColor(). Only NORMAL and GHOST
     * get an outline when the button is not selected.
     */
    public enum Style {
        NORMAL, ACCENT, DANGER, GHOST
    }

    /** A push button drawn as a flat rounded card with a centered caption. */
    public static class FlatButton extends AbstractButton {
        /**
         * Toggle, Cycle and StyleToggle pass null to the constructor and assign this afterwards;
         * onPress() runs it without a null check, so it must be set before the first press.
         */
        protected Runnable onPress;
        /**
         * Defaults to NORMAL. The style and selected setters return this so they can be chained
         * after the constructor.
         */
        public Style style = Style.NORMAL;
        /** Latched ON look. */
        public boolean selected;

        public FlatButton(int x, int y, int w, int h, Component label, Runnable onPress) {
            super(x, y, w, h, label);
            this.onPress = onPress;
        }

        public FlatButton style(Style style) {
            this.style = style;
            return this;
        }

        public FlatButton selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        /**
         * Wraps the component in a Tooltip, sets it on the button and returns this for chaining.
         */
        public FlatButton tip(Component tip) {
            m_257544_(Tooltip.m_257550_(tip));
            return this;
        }

        @Override
        public void m_5691_() {
            onPress.run();
        }

        /**
         * The selected look overrides every style. GHOST returns a fully transparent value when
         * not hovered, so the draw method skips the fill and only the outline shows.
         */
        protected int background() {
            // Hover colours apply only when the button is both hovered and active.
            boolean hover = m_198029_() && f_93623_;
            if (selected) {
                return hover ? 0xFF1F5552 : Theme.ACCENT_BG;
            }
            return switch (style) {
                case ACCENT -> hover ? 0xFF35D6C7 : Theme.ACCENT;
                case DANGER -> hover ? 0xFF6A2A2F : Theme.DANGER_BG;
                case GHOST -> hover ? Theme.CARD_HI : 0x00000000;
                case NORMAL -> hover ? 0xFF243844 : Theme.CARD_HI;
            };
        }

        /**
         * The inactive check comes first, so an inactive selected button is drawn FAINT rather
         * than ACCENT. ACCENT style uses the dark FIELD colour so the text contrasts with the
         * bright fill.
         */
        protected int textColor() {
            if (!f_93623_) {
                return Theme.FAINT;
            }
            if (selected) {
                return Theme.ACCENT;
            }
            return switch (style) {
                case ACCENT -> Theme.FIELD;
                case DANGER -> 0xFFFFB4AE;
                default -> Theme.TEXT;
            };
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The unsigned shift isolates the alpha byte: 0xFF16222A >>> 24 is 255, while
            // 0x00000000 gives 0 and the fill is skipped. A signed shift would give -1 for opaque
            // colours, which still passes this test but only by accident of sign.
            int bg = background();
            if ((bg >>> 24) != 0) {
                Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, bg);
            }
            // A selected button gets a 1px accent bar one pixel above its bottom edge, inset 2px
            // on each side, instead of an outline. ACCENT and DANGER styles get neither a bar nor
            // an outline.
            if (selected) {
                g.m_280509_(m_252754_() + 2, m_252907_() + f_93619_ - 2, m_252754_() + f_93618_ - 2,
                        m_252907_() + f_93619_ - 1, Theme.ACCENT);
            } else if (style == Style.NORMAL || style == Style.GHOST) {
                Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_,
                        m_198029_() && f_93623_ ? Theme.ACCENT_DIM : Theme.BORDER);
            }
            renderLabel(g);
        }

        protected void renderLabel(GuiGraphics g) {
            Font font = Minecraft.m_91087_().f_91062_;
            // The label is clipped to the width minus 6, leaving about 3px each side. (height - 8)
            // / 2 centres the 8px text box: a 20px button puts the text at y + 6.
            String text = Theme.clip(font, m_6035_().getString(), f_93618_ - 6);
            Theme.centered(g, font, text, m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2,
                    textColor());
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            m_168802_(out);
        }
    }

    /** Sliding-pill boolean: knob sits on whichever side is on. */
    public static class Toggle extends FlatButton {
        /**
         * Read on every draw, so the knob always shows the caller's current value.
         */
        private final Supplier<Boolean> get;

        public Toggle(int x, int y, int w, int h, Component label, Supplier<Boolean> get,
                Consumer<Boolean> set) {
            super(x, y, w, h, label, null);
            this.get = get;
            // Negates the value read at press time, not a cached one, so outside changes between
            // presses are respected.
            this.onPress = () -> set.accept(!get.get());
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean on = get.get();
            boolean hover = m_198029_() && f_93623_;
            // Whole pill is the click target and highlights on hover.
            Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, hover ? 0xFF243844 : Theme.CARD_HI);
            Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_, hover ? Theme.ACCENT_DIM : Theme.BORDER);
            // The switch is 18px wide and ends 4px before the right edge, and the knob is 8px.
            // With x = 0 and w = 100 the switch starts at 78, and the knob sits at 78 when off or
            // at 88 when on.
            int sw = 18;
            int sx = m_252754_() + f_93618_ - sw - 4;
            int sy = m_252907_() + (f_93619_ - 8) / 2;
            Theme.round(g, sx, sy, sw, 8, on ? Theme.ACCENT_DIM : 0xFF2A3A42);
            int kx = on ? sx + sw - 8 : sx;
            Theme.round(g, kx, sy, 8, 8, on ? Theme.ACCENT : Theme.MUTED);
            Font font = Minecraft.m_91087_().f_91062_;
            // The label starts at x + 5 and is clipped to w - 30, so it ends at x + w - 25,
            // leaving a 3px gap before the switch at x + w - 22.
            String text = Theme.clip(font, m_6035_().getString(), f_93618_ - sw - 12);
            g.m_280056_(font, text, m_252754_() + 5, m_252907_() + (f_93619_ - 8) / 2,
                    f_93623_ ? Theme.TEXT : Theme.FAINT, false);
        }
    }

    /** Click-to-cycle over a list of values (right click steps back): clipped chevron-row view. */
    public static class Cycle<T> extends FlatButton {
        /**
         * Looked up with indexOf, so the current value is matched by equals.
         */
        private final List<T> values;
        private final Function<T, Component> names;
        private final Supplier<T> get;
        private final Consumer<T> set;
        private final Component label;

        public Cycle(int x, int y, int w, int h, Component label, List<T> values,
                Function<T, Component> names, Supplier<T> get,
                Consumer<T> set) {
            super(x, y, w, h, label, null);
            this.label = label;
            this.values = values;
            this.names = names;
            this.get = get;
            this.set = set;
            this.onPress = () -> step(1);
        }

        /**
         * Wraps in both directions with floorMod. With 3 values, index 2 and dir 1 gives 0. A
         * current value not in the list yields index -1, so a forward step picks index 0 and a
         * backward step picks size - 2. An empty list does nothing.
         */
        private void step(int dir) {
            if (values.isEmpty()) {
                return;
            }
            int i = values.indexOf(get.get());
            set.accept(values.get(Math.floorMod(i + dir, values.size())));
        }

        /**
         * A right click (button 1) over an enabled, visible button steps backwards and consumes
         * the event. Every other button falls through to the base handling, which reaches onPress
         * and steps forward.
         */
        @Override
        public boolean m_6375_(double mx, double my, int button) {
            if (button == 1 && f_93623_ && f_93624_ && m_5953_(mx, my)) {
                m_7435_(Minecraft.m_91087_().m_91106_());
                step(-1);
                return true;
            }
            return super.m_6375_(mx, my, button);
        }

        @Override
        protected void renderLabel(GuiGraphics g) {
            Font font = Minecraft.m_91087_().f_91062_;
            int y = m_252907_() + (f_93619_ - 8) / 2;
            T value = get.get();
            String v = value == null ? "-" : names.apply(value).getString();
            // With an empty label, the value and both chevrons are drawn as one centred, clipped
            // string.
            if (label.getString().isEmpty()) {
                Theme.centered(g, font, Theme.clip(font, "\u2039 " + v + " \u203a", f_93618_ - 6),
                        m_252754_() + f_93618_ / 2, y, textColor());
                return;
            }
            String l = label.getString();
            // vw is the pixel budget for the value and its chevron, capped so the label keeps at
            // least min(label width, w / 2). Example: w = 120, label width 40, value plus chevron
            // 90 gives vw = min(90, 70) = 70, and the label is clipped to 120 - 70 - 14 = 36.
            int vw = Math.min(font.m_92895_(v + " \u203a"), f_93618_ - 10 - Math.min(font.m_92895_(l), f_93618_ / 2));
            g.m_280056_(font, Theme.clip(font, l, f_93618_ - vw - 14), m_252754_() + 5, y, Theme.MUTED, false);
            // The value alone is clipped to the budget minus the chevron's width, so the chevron
            // is never cut off.
            String vt = Theme.clip(font, v, vw - font.m_92895_(" \u203a"));
            // Value right-aligned, in one draw call together with its chevron.
            g.m_280056_(font, vt + " \u203a", m_252754_() + f_93618_ - 5 - font.m_92895_(vt + " \u203a"), y,
                    f_93623_ ? Theme.TEXT : Theme.FAINT, false);
        }
    }

    /** Numeric slider with an inline value readout (label supplied as a formatter). */
    public static class FlatSlider extends AbstractSliderButton {
        /**
         * Bounds of the value range. The caller must pass max > min, because the constructor
         * divides by max - min.
         */
        private final double min;
        private final double max;
        private final double step;
        private final DoubleFunction<Component> label;
        private final Consumer<Double> set;

        public FlatSlider(int x, int y, int w, int h, double min, double max, double step, double value,
                DoubleFunction<Component> label, Consumer<Double> set) {
            // The start value is clamped and normalised into 0..1. With min 0, max 10 and value 15
            // the slider starts at 1.0.
            super(x, y, w, h, Component.m_237119_(), (Mth.m_14008_(value, min, max) - min) / (max - min));
            this.min = min;
            this.max = max;
            this.step = step;
            this.label = label;
            this.set = set;
            // Sets the readout text from the start value before the first draw. Every field it
            // reads is assigned above.
            m_5695_();
        }

        /**
         * Maps the 0..1 position back into the range, then snaps it to multiples of step counted
         * from zero, not from min. With min 0, max 1, step 0.25 and position 0.6: 0.6 / 0.25 =
         * 2.4, which rounds to 2, giving 0.5. A step of 0 or less disables snapping.
         */
        public double actual() {
            double v = min + f_93577_ * (max - min);
            if (step > 0) {
                v = Math.round(v / step) * step;
            }
            return v;
        }

        /**
         * The readout and the value passed to set both come from actual(), so the text always
         * matches the value reported.
         */
        @Override
        protected void m_5695_() {
            m_93666_(label.apply(actual()));
        }

        @Override
        protected void m_5697_() {
            set.accept(actual());
        }

        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hover = m_198029_();
            Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, Theme.FIELD);
            Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_, hover ? Theme.ACCENT_DIM : Theme.BORDER);
            // Filled width in pixels inside a 2px inset. Example: w = 104 at position 0.5 gives
            // 50. The fill is never narrower than 2px, and the 3px knob starts at x + fill, ending
            // at x + w - 1 when full.
            int fill = (int) ((f_93618_ - 4) * f_93577_);
            Theme.round(g, m_252754_() + 2, m_252907_() + 2, Math.max(2, fill), f_93619_ - 4, Theme.ACCENT_BG);
            int kx = m_252754_() + fill;
            g.m_280509_(kx, m_252907_() + 2, kx + 3, m_252907_() + f_93619_ - 2, Theme.ACCENT);
            Font font = Minecraft.m_91087_().f_91062_;
            Theme.centered(g, font, Theme.clip(font, m_6035_().getString(), f_93618_ - 6),
                    m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, Theme.TEXT);
        }
    }

    /** A filled, focusable text field matching the flat theme. */
    public static class Field extends EditBox {
        /**
         * Set by the caller. It takes precedence over focus and hover when choosing the border
         * colour.
         */
        public boolean invalid;

        public Field(Font font, int x, int y, int w, int h, Component hint) {
            super(font, x, y, w, h, hint);
            m_94182_(false);
            // The hint is restyled to 0x56707A, the RGB of Theme.FAINT; the text colour below
            // matches Theme.TEXT.
            m_257771_(hint.m_6881_().m_130938_(s -> s.m_178520_(0x56707A)));
            m_94202_(0xE6F1F1); // off-white text
        }

        @Override
        public int m_94210_() {
            // Reports the inner width as w - 8, which matches the 4px horizontal shift applied
            // when drawing.
            return f_93618_ - 8; // 4px padding on each side
        }

        // Draws the themed box, then the vanilla field shifted 4px right and vertically
        // centered in the row; the mouse position is shifted the same way.
        @Override
        public void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            if (!f_93624_) {
                return;
            }
            Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, Theme.FIELD);
            int border = invalid ? Theme.DANGER
                    : m_93696_() ? Theme.ACCENT
                    : m_274382_() ? Theme.ACCENT_DIM : Theme.BORDER;
            Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_, border);
            // The push/pop pair keeps the translation from leaking to later draws. The mouse is
            // shifted by the integer (h - 8) / 2 while the drawing moves by the float value, so an
            // odd h - 8 differs by half a pixel; h = 17 gives a 4.5 translation but a 4 mouse
            // shift.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(4, (f_93619_ - 8) / 2f, 0);
            super.m_87963_(g, mouseX - 4, mouseY - (f_93619_ - 8) / 2, partialTick);
            g.m_280168_().m_85849_();
        }

        @Override
        public boolean m_6375_(double mx, double my, int button) {
            // Clicks outside the box go to the base handler unchanged.
            if (!m_5953_(mx, my)) {
                return super.m_6375_(mx, my, button);
            }
            // Map the click into the shifted text area; a click inside the box always counts
            // as handled.
            super.m_6375_(Math.max(m_252754_(), mx - 4), Mth.m_14008_(my, m_252907_(), m_252907_() + f_93619_ - 1),
                    button);
            return true;
        }
    }

    /** A generic item slot the click callbacks interpret (left and right click). */
    public static class Slot extends FlatButton {
        /**
         * Read on each draw and by stack(). It must not return null, because the result is queried
         * directly.
         */
        private final Supplier<ItemStack> stack;
        private final Runnable onRight;
        /** Render as a drop highlight. */
        public boolean highlight;

        public Slot(int x, int y, int size, Supplier<ItemStack> stack, Runnable onLeft,
                Runnable onRight) {
            super(x, y, size, size, Component.m_237119_(), onLeft);
            this.stack = stack;
            this.onRight = onRight;
        }

        @Override
        public boolean m_6375_(double mx, double my, int button) {
            // Same right-click rule as Cycle: an enabled, visible slot runs onRight and consumes
            // the event, and the left click falls through to onLeft via the base handling.
            if (button == 1 && f_93623_ && f_93624_ && m_5953_(mx, my)) {
                m_7435_(Minecraft.m_91087_().m_91106_());
                onRight.run();
                return true;
            }
            return super.m_6375_(mx, my, button);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Unlike FlatButton, hover here ignores f_93623_. A hover or the highlight flag each
            // give the accent border.
            boolean hover = m_198029_();
            Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, Theme.FIELD);
            Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_,
                    highlight || hover ? Theme.ACCENT : Theme.BORDER);
            ItemStack s = stack.get();
            // Centres the 16px icon. A 20px slot offsets it by 2, and an empty stack shows a faint
            // "+" instead.
            int ix = m_252754_() + (f_93618_ - 16) / 2;
            int iy = m_252907_() + (f_93619_ - 16) / 2;
            if (!s.m_41619_()) {
                g.m_280480_(s, ix, iy);
                g.m_280370_(Minecraft.m_91087_().f_91062_, s, ix, iy);
            } else {
                Theme.centered(g, Minecraft.m_91087_().f_91062_, "+",
                        m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, Theme.FAINT);
            }
        }

        public ItemStack stack() {
            return stack.get();
        }
    }

    /** Flat colour well; a negative colour means "auto" and is drawn as a diagonal slash. */
    public static class Swatch extends FlatButton {
        /**
         * Unboxed in the draw method, so the supplier must not return null. Any negative value,
         * that is any int with the top bit set, means auto.
         */
        private final Supplier<Integer> color;

        public Swatch(int x, int y, int w, int h, Supplier<Integer> color, Runnable onPress) {
            super(x, y, w, h, Component.m_237119_(), onPress);
            this.color = color;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            boolean hover = m_198029_() && f_93623_;
            Theme.round(g, m_252754_(), m_252907_(), f_93618_, f_93619_, Theme.FIELD);
            Theme.outline(g, m_252754_(), m_252907_(), f_93618_, f_93619_, hover ? Theme.ACCENT : Theme.BORDER);
            int c = color.get();
            if (c >= 0) {
                // The OR forces full alpha, so a 24-bit RGB such as 0x2EC4B6 is drawn as
                // 0xFF2EC4B6.
                g.m_280509_(m_252754_() + 2, m_252907_() + 2, m_252754_() + f_93618_ - 2, m_252907_() + f_93619_ - 2,
                        0xFF000000 | c);
            } else {
                // "auto": a diagonal slash so it reads distinct from any real colour.
                for (int i = 2; i < Math.min(f_93618_, f_93619_) - 2; i++) {
                    g.m_280509_(m_252754_() + i, m_252907_() + i, m_252754_() + i + 1, m_252907_() + i + 1,
                            Theme.DANGER);
                }
            }
            if (!f_93623_) {
                // Drawn last so the translucent panel tint dims everything beneath it while
                // inactive.
                g.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0x99101820);
            }
        }
    }

    /** A square button showing a 16px item icon. */
    public static class ItemButton extends FlatButton {
        private final Supplier<ItemStack> stack;

        public ItemButton(int x, int y, int size, Supplier<ItemStack> stack, Component tip,
                Runnable onPress) {
            super(x, y, size, size, Component.m_237119_(), onPress);
            this.stack = stack;
            m_257544_(Tooltip.m_257550_(tip));
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The base draw supplies the card, outline and empty label, and the icon is drawn on
            // top. Unlike Slot, only m_280480_ is called for the stack here.
            super.m_87963_(g, mouseX, mouseY, partialTick);
            ItemStack s = stack.get();
            if (!s.m_41619_()) {
                g.m_280480_(s, m_252754_() + (f_93618_ - 16) / 2, m_252907_() + (f_93619_ - 16) / 2);
            }
        }
    }

    /**
     * Read-only single text line. It is inactive, never hit-testable and narrates nothing;
     * text wider than the box is cut with an ellipsis.
     */
    public static class Label extends AbstractButton {
        /**
         * Read each frame, so the text can change without rebuilding the widget.
         */
        private final Supplier<Component> text;
        private final int color;

        public Label(int x, int y, int w, int h, Supplier<Component> text, int color) {
            super(x, y, w, h, Component.m_237119_());
            this.text = text;
            this.color = color;
            // Cleared so the widget is inactive from construction on.
            f_93623_ = false;
        }

        @Override
        public void m_5691_() {
            // inactive: never fires
        }

        @Override
        public boolean m_5953_(double mx, double my) {
            return false; // visuals only: never takes the mouse
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            Font font = Minecraft.m_91087_().f_91062_;
            Component c = text.get();
            if (font.m_92852_(c) > f_93618_) {
                // Too wide: first wrapped line followed by an ellipsis.
                Theme.clip(font, c.getString(), f_93618_);
                // Wraps at the width minus the ellipsis width, but never below 10px. The ellipsis
                // is then drawn right after the first line's measured width, so both fit the box.
                List<FormattedCharSequence> lines = font.m_92923_(c, Math.max(10, f_93618_ - font.m_92895_("\u2026")));
                if (!lines.isEmpty()) {
                    g.m_280649_(font, lines.get(0), m_252754_(), m_252907_() + (f_93619_ - 8) / 2, color, false);
                    g.m_280056_(font, "\u2026", m_252754_() + font.m_92724_(lines.get(0)),
                            m_252907_() + (f_93619_ - 8) / 2, color, false);
                }
                return;
            }
            g.m_280614_(font, c, m_252754_(), m_252907_() + (f_93619_ - 8) / 2, color, false);
        }

        @Override
        protected void m_168797_(NarrationElementOutput out) {
            // labels narrate nothing
        }
    }

    /** Section caption plus a trailing rule line to the right edge. */
    public static class Caption extends Label {
        private final Component caption;

        public Caption(int x, int y, int w, Component caption) {
            // A fixed 10px height matches the 8px text plus the 1px marker offsets.
            super(x, y, w, 10, () -> caption, Theme.MUTED);
            this.caption = caption;
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            Font font = Minecraft.m_91087_().f_91062_;
            g.m_280509_(m_252754_(), m_252907_() + 1, m_252754_() + 2, m_252907_() + 8, Theme.ACCENT);
            g.m_280056_(font, Theme.clip(font, caption.getString(), f_93618_ - 5), m_252754_() + 5, m_252907_(),
                    Theme.MUTED, false);
            // The caption text starts at x + 5, so this leaves a 3px gap after it. With w = 200
            // and text 50px wide, a 1px rule runs from x + 58 to x + 200 at y + 4.
            int rule = m_252754_() + 8 + Math.min(font.m_92852_(caption), f_93618_ - 5);
            g.m_280509_(rule, m_252907_() + 4, m_252754_() + f_93618_, m_252907_() + 5, Theme.BORDER);
        }
    }

    /** Latched square toggle: label turns accent with an underline while on. */
    public static class StyleToggle extends FlatButton {
        private final Supplier<Boolean> get;
        private final Component label;

        public StyleToggle(int x, int y, int size, Component label, Supplier<Boolean> get,
                Consumer<Boolean> set) {
            super(x, y, size, size, label, null);
            this.get = get;
            this.label = label;
            this.onPress = () -> set.accept(!get.get());
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Refreshed from the supplier before the base draw, so the latched background and
            // underline follow the external value. Anything set through selected() is overwritten
            // here on the next frame.
            selected = get.get();
            super.m_87963_(g, mouseX, mouseY, partialTick);
        }

        @Override
        protected void renderLabel(GuiGraphics g) {
            Font font = Minecraft.m_91087_().f_91062_;
            // This label is centred with a 1px nudge right and is not clipped, so it is meant for
            // short captions in a square button.
            int w = font.m_92852_(label);
            g.m_280614_(font, label, m_252754_() + (f_93618_ - w) / 2 + 1, m_252907_() + (f_93619_ - 8) / 2,
                    selected ? Theme.ACCENT : Theme.TEXT, false);
        }
    }

    /** A 9x8 reset arrow drawn pixel by pixel from a mask. */
    public static class ResetIconButton extends FlatButton {
        /**
         * Nine columns by eight rows; each '#' marks one pixel drawn in the current text colour.
         */
        private static final String[] ICON = {
                "..####...",
                ".#....#.#",
                "#......##",
                "#.....###",
                "#........",
                "#.......#",
                ".#.....#.",
                "..#####..",
        };

        public ResetIconButton(int x, int y, int w, int h, Runnable onPress) {
            super(x, y, w, h, Component.m_237119_(), onPress);
        }

        @Override
        protected void renderLabel(GuiGraphics g) {
            // Centres the mask in the button: a 20px wide button gives an offset of (20 - 9) / 2 =
            // 5.
            int ox = m_252754_() + (f_93618_ - ICON[0].length()) / 2;
            int oy = m_252907_() + (f_93619_ - ICON.length) / 2;
            // Uses textColor(), so the icon follows the same colours for inactive, selected and
            // style as text labels.
            int c = textColor();
            for (int row = 0; row < ICON.length; row++) {
                for (int col = 0; col < ICON[row].length(); col++) {
                    if (ICON[row].charAt(col) == '#') {
                        g.m_280509_(ox + col, oy + row, ox + col + 1, oy + row + 1, c);
                    }
                }
            }
        }
    }
}
