package de.peldedor.manipulator.client.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.DyeColor;
import org.lwjgl.glfw.GLFW;

/**
 * Modal overlay for picking a colour: a saturation/brightness field, a hue slider, a hex field,
 * palette quick-picks, and a recent-colours row shared by every picker opened in this session.
 * Every change reports its RGB via {@code onChange}; OK closes, Cancel restores the original.
 */
public final class ColorPicker implements Overlay {
    /** Recently picked colours, newest first; static so it survives reopening within a session. */
    private static final List<Integer> RECENT = new ArrayList<>();

    private final EditorScreen screen;
    private final Component title;
    private final int original;
    private final boolean allowNone;
    private final IntConsumer onChange;

    /** Current colour as HSV plus the RGB mirror (no alpha bit); -1 for no colour. */
    private float hue;
    private float sat;
    private float val;
    private int color;

    private final Widgets.Field hex;

    private int x;
    private int y;
    private final int w = 206;
    /** Dialog height. */
    private final int h = 168;

    /** Drag target: 0 none, 1 sat/val field, 2 hue bar (so a drag never jumps widgets). */
    private int drag;

    // -1 means "no colour" (only when allowNone).
    public ColorPicker(EditorScreen screen, Component title, int current, boolean allowNone, IntConsumer onChange) {
        this.screen = screen;
        this.title = title;

        this.original = current;

        this.allowNone = allowNone;

        this.onChange = onChange;
        this.x = (screen.f_96543_ - w) / 2;
        this.y = (screen.f_96544_ - h) / 2;

        Font f = Minecraft.m_91087_().f_91062_;

        // Right of the hue bar; render() repositions it every frame.
        this.hex = new Widgets.Field(f, x + 8 + 80 + 22, y + 34, 76, 14, Component.m_237113_("#RRGGBB"));
        // Seven characters is "#RRGGBB"; a bare six-digit value also fits.
        this.hex.m_94199_(7);

        // With no colour the HSV state is seeded from white so the field and hue bar start usable;
        // the next lines then clear the colour and the hex text.
        setColor(current < 0 ? 0xFFFFFF : current, true);

        if (current < 0) {
            color = -1;
            hex.m_94144_("");
        }

        hex.m_94151_(s -> {
            String v = s.startsWith("#") ? s.substring(1) : s;
            if (v.length() == 6) {
                try {
                    // The hex text is not rewritten here, so the text being typed is left as it
                    // is. Text that setColor or fromHsv wrote is the current colour already, and
                    // is not taken back (HSV rounded through RGB) or reported a second time.
                    int rgb = Integer.parseInt(v, 16);
                    if (rgb != color) {
                        setColor(rgb, false);
                        emit();
                    }
                    hex.invalid = false;
                } catch (NumberFormatException ex) {
                    hex.invalid = true;
                }
            } else {
                // An empty field is not flagged, but it reports no change either.
                hex.invalid = !v.isEmpty();
            }
        });
    }

    private void setColor(int rgb, boolean updateHex) {
        // Masking drops any alpha bits and keeps the result non-negative, so it can never collide
        // with the -1 "no colour" value.
        color = rgb & 0xFFFFFF;

        float[] hsv = rgbToHsv(color);

        // Grey, white and black have no meaningful hue, so the previous hue is kept and the hue
        // marker does not jump to the top.
        if (hsv[1] > 0.001f && hsv[2] > 0.001f) hue = hsv[0];

        sat = hsv[1];
        val = hsv[2];

        if (updateHex) hex.m_94144_(String.format("#%06X", color));
    }

    private void fromHsv() {
        // The mask keeps this value non-negative, so it can never read as "no colour".
        color = Mth.m_14169_(hue, sat, val) & 0xFFFFFF;

        hex.m_94144_(String.format("#%06X", color));

        emit();
    }

    private void emit() {
        onChange.accept(color);
    }

    private void close(boolean keep) {
        if (!keep) {
            // Cancel reports the original, which may be -1.
            onChange.accept(original);
        } else if (color >= 0) {
            // Push to the front of the recent list (no duplicates).
            RECENT.remove(Integer.valueOf(color));
            RECENT.add(0, color);

            while (RECENT.size() > 8) RECENT.remove(RECENT.size() - 1);
        }

        screen.closeOverlay();
    }

    /**
     * RGB -> HSV as {h, s, v} with h in [0,1).
     */
    static float[] rgbToHsv(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255f;

        float g = ((rgb >> 8) & 0xFF) / 255f;

        float b = (rgb & 0xFF) / 255f;

        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float d = max - min;
        float h = 0f;

        if (d > 0f) {
            // Java's % keeps the sign, so this can be negative; the h < 0 check below wraps it. For magenta
            // (1,0,1): -1 % 6 = -1, then -1/6 = -0.167, then +1 = 0.833.
            if (max == r) h = ((g - b) / d) % 6f;
            else if (max == g) h = (b - r) / d + 2f;
            else h = (r - g) / d + 4f;
            h /= 6f;
            if (h < 0f) h += 1f;
        }

        // Black has max 0, so saturation is forced to 0 instead of dividing by zero.
        return new float[]{h, max == 0f ? 0f : d / max, max};
    }

    /**
     * Representative palette: dye colours + formatting colours.
     */
    private List<Integer> palette() {
        List<Integer> p = new ArrayList<>();

        for (DyeColor d : DyeColor.values()) p.add(d.m_41071_());
        for (ChatFormatting f : ChatFormatting.values()) {
            // Only the colour formatting codes, not style codes; skip any without a colour.
            if (f.m_126664_() && f.m_126665_() != null) p.add(f.m_126665_());
        }

        return p;
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        Font f = Minecraft.m_91087_().f_91062_;

        // Dim the screen and draw the dialog panel.
        g.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0x88000000);

        Theme.round(g, x - 1, y - 1, w + 2, h + 2, Theme.ACCENT_DIM);
        Theme.round(g, x, y, w, h, 0xFF101820);

        g.m_280056_(f, Theme.clip(f, title.getString(), w - 16), x + 8, y + 7, Theme.TEXT, false);

        int sx = x + 8;
        int sy = y + 20;
        int fs = 80; // field size

        // Saturation / value field, drawn as 4px cells (cheap enough per frame).
        int cell = 4;
        for (int i = 0; i < fs; i += cell) {
            for (int j = 0; j < fs; j += cell) {
                // Each cell samples its centre, e.g. i=0 gives s = 2/80 = 0.025.
                float s = (i + cell / 2f) / fs;
                float v = 1f - (j + cell / 2f) / fs;
                int c = Mth.m_14169_(hue, s, v);
                g.m_280509_(sx + i, sy + j, sx + i + cell, sy + j + cell, 0xFF000000 | c);
            }
        }

        Theme.outline(g, sx - 1, sy - 1, fs + 2, fs + 2, Theme.BORDER);

        // Field marker.
        int markerX = sx + Math.round(sat * (fs - 1));
        int markerY = sy + Math.round((1f - val) * (fs - 1));

        Theme.outline(g, markerX - 2, markerY - 2, 5, 5, 0xFFFFFFFF);

        // Hue bar.
        int hx = sx + fs + 6;

        for (int j = 0; j < fs; j += 2) {
            // (j+1) samples the middle of each 2px strip.
            int hc = Mth.m_14169_((j + 1) / (float) fs, 1f, 1f);
            g.m_280509_(hx, sy + j, hx + 10, sy + j + 2, 0xFF000000 | hc);
        }

        Theme.outline(g, hx - 1, sy - 1, 12, fs + 2, Theme.BORDER);

        int hy = sy + Math.round(hue * (fs - 1));
        g.m_280509_(hx - 2, hy - 1, hx + 12, hy + 1, 0xFFFFFFFF); // hue marker

        // Hex field + preview/original swatches, to the right.
        int px = hx + 16;

        g.m_280614_(f, Component.m_237115_("editor.manipulator.color.new"), px, sy, Theme.MUTED, false);

        hex.m_252865_(px);
        hex.m_253211_(sy + 12);
        hex.m_88315_(g, mouseX, mouseY, partialTick);

        Theme.round(g, px, sy + 30, 36, 18, Theme.BORDER);

        // With no colour the swatch stays an empty frame.
        if (color >= 0) g.m_280509_(px + 1, sy + 31, px + 35, sy + 47, 0xFF000000 | color);

        Theme.round(g, px + 40, sy + 30, 36, 18, Theme.BORDER);

        if (original >= 0) g.m_280509_(px + 41, sy + 31, px + 75, sy + 47, 0xFF000000 | original);

        g.m_280614_(f, Component.m_237115_("editor.manipulator.color.old"), px + 40, sy + 50, Theme.FAINT, false);

        // The palette starts 6px below the 80px field; mouseClicked uses the same offsets.
        int ry = sy + 80 + 6;

        // Palette rows.
        List<Integer> pal = palette();
        for (int i = 0; i < pal.size(); i++) {
            int cx = sx + (i % 16) * 12;
            int cy = ry + (i / 16) * 12;
            g.m_280509_(cx, cy, cx + 10, cy + 10, 0xFF000000 | pal.get(i));

            if (hit(mouseX, mouseY, cx, cy, 10, 10)) {
                Theme.outline(g, cx - 1, cy - 1, 12, 12, 0xFFFFFFFF);
            }
        }

        // Recent row.
        int recentY = ry + 26;

        g.m_280614_(f, Component.m_237115_("editor.manipulator.color.recent"), sx, recentY + 1, Theme.FAINT, false);

        int rx = sx + f.m_92852_(Component.m_237115_("editor.manipulator.color.recent")) + 6;

        for (int i = 0; i < RECENT.size(); i++) {
            g.m_280509_(rx + i * 12, recentY, rx + i * 12 + 10, recentY + 10, 0xFF000000 | RECENT.get(i));
        }

        // Action buttons.
        int by = y + h - 18;

        button(g, f, mouseX, mouseY, x + w - 58, by, 50, Component.m_237115_("editor.manipulator.ok"), true);
        button(g, f, mouseX, mouseY, x + w - 112, by, 50, Component.m_237115_("editor.manipulator.cancel"), false);

        if (allowNone) {
            button(g, f, mouseX, mouseY, x + 8, by, 60, Component.m_237115_("editor.manipulator.color.none"), false);
        }
    }

    private void button(GuiGraphics g, Font f, int mx, int my, int bx, int by, int bw, Component text, boolean accent) {
        boolean hover = hit(mx, my, bx, by, bw, 14);

        Theme.round(g, bx, by, bw, 14, accent
                ? (hover ? 0xFF35D6C7 : Theme.ACCENT)
                : (hover ? 0xFF243844 : Theme.CARD_HI));

        Theme.centered(g, f, Theme.clip(f, text.getString(), bw - 4), bx + bw / 2, by + 3, accent ? Theme.FIELD : Theme.TEXT);
    }

    private static boolean hit(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!hit(mx, my, x, y, w, h)) {
            close(true); // click outside == OK (keeps the current colour)
            return true;
        }

        int sx = x + 8;
        int sy = y + 20;

        // These hit boxes mirror the layout in render(); change both together.
        if (hit(mx, my, sx, sy, 80, 80)) {
            drag = 1;
            dragTo(mx, my);
            return true;
        }

        // sx + 80 + 6 is the hue bar's x in render().
        if (hit(mx, my, sx + 80 + 6, sy, 10, 80)) {
            drag = 2;
            dragTo(mx, my);
            return true;
        }

        // Focus follows the click, so typing only reaches the hex field after it was clicked.
        if (hex.m_6375_(mx, my, button)) {
            hex.m_93692_(true);
            return true;
        } else {
            hex.m_93692_(false);
        }

        int ry = sy + 80 + 6;

        List<Integer> pal = palette();
        for (int i = 0; i < pal.size(); i++) {
            // Sixteen swatches per row at a 12px pitch, as drawn in render().
            if (hit(mx, my, sx + (i % 16) * 12, ry + (i / 16) * 12, 10, 10)) {
                setColor(pal.get(i), true);
                emit();
                return true;
            }
        }

        // The x is derived from the label width exactly as in render().
        int rx = sx + Minecraft.m_91087_().f_91062_.m_92852_(Component.m_237115_("editor.manipulator.color.recent")) + 6;

        for (int i = 0; i < RECENT.size(); i++) {
            if (hit(mx, my, rx + i * 12, ry + 26, 10, 10)) {
                setColor(RECENT.get(i), true);
                emit();
                return true;
            }
        }

        int by = y + h - 18;

        if (hit(mx, my, x + w - 58, by, 50, 14)) {
            close(true);
        } else if (hit(mx, my, x + w - 112, by, 50, 14)) {
            close(false);
        } else if (allowNone && hit(mx, my, x + 8, by, 60, 14)) {
            // "None" skips close(), so the recent list is not updated.
            color = -1;
            onChange.accept(-1);
            screen.closeOverlay();
        }

        return true;
    }

    private void dragTo(double mx, double my) {
        int sx = x + 8;
        int sy = y + 20;

        if (drag == 1) {
            // Dividing by 79 (fs-1) maps the last pixel to 1, e.g. mx - sx = 79 gives sat 1.
            // Clamping allows a drag to continue outside the field.
            sat = Mth.m_14036_((float) (mx - sx) / 79f, 0f, 1f);
            val = 1f - Mth.m_14036_((float) (my - sy) / 79f, 0f, 1f);
            fromHsv();
        } else if (drag == 2) {
            // Capped below 1 to stay in the [0,1) range that rgbToHsv returns.
            hue = Mth.m_14036_((float) (my - sy) / 79f, 0f, 0.999f);
            fromHsv();
        }
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // The target chosen on press holds until release, even if the pointer crosses another
        // widget.
        if (drag != 0) dragTo(mx, my);

        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        drag = 0;
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // Escape cancels and Enter confirms; every other key goes to the hex field.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            close(false);
            return true;
        }
        if (key == GLFW.GLFW_KEY_ENTER || key == GLFW.GLFW_KEY_KP_ENTER) {
            close(true);
            return true;
        }
        hex.m_7933_(key, scan, mods);
        // Always consumed, so keys never reach the screen underneath.
        return true;
    }

    @Override
    public boolean charTyped(char c, int mods) {
        hex.m_5534_(c, mods);
        return true;
    }

    @Override
    public void tick() {
        hex.m_94120_();
    }
}
