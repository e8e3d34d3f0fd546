/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Paints fills, text and item squares into an image (Java2D); honours scissor and the pose's translation. */
public class GuiGraphics {
    public final BufferedImage image;
    private final Graphics2D g2;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissor = new ArrayDeque<>();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();

    public GuiGraphics(int w, int h) {
        image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        g2 = image.createGraphics();
        g2.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource.BufferSource m_280091_() { return buffers; }
    /**
     * Empty in this stub; the game draws the buffered geometry here.
     */
    public void m_280262_() {}

    /**
     * Only the translation is read, truncated to whole pixels, whereas the game transforms by the
     * full float matrix.
     */
    private int tx() { return (int) pose.pose().m30(); }
    private int ty() { return (int) pose.pose().m31(); }

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        g2.setColor(new Color(color, true));
        g2.fillRect(Math.min(x0, x1) + tx(), Math.min(y0, y1) + ty(), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void m_280588_(int x0, int y0, int x1, int y1) {
        Rectangle r = new Rectangle(x0, y0, Math.max(0, x1 - x0), Math.max(0, y1 - y0));
        if (!scissor.isEmpty()) r = r.intersection(scissor.peek());
        scissor.push(r);
        g2.setClip(r);
    }

    public void m_280618_() {
        // Popping an empty stack throws NoSuchElementException here, not the game's
        // IllegalStateException.
        scissor.pop();
        g2.setClip(scissor.peek());
    }

    private void glyph(int cp, int x, int y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        String s = new String(Character.toChars(cp));
        if (shadow) {
            g2.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            g2.drawString(s, x + tx() + 1, y + ty() + 8);
        }
        g2.setColor(new Color(color, true));
        g2.drawString(s, x + tx(), y + ty() + 7);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int[] px = {x};
        text.codePoints().forEach(cp -> { glyph(cp, px[0], y, color, shadow); px[0] += 6; });
        return px[0] + (shadow ? 1 : 0);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        int[] px = {x};
        text.m_13731_((i, st, cp) -> {
            int c = st == null || st.m_131135_() == null ? color : color & 0xFF000000 | st.m_131135_().m_131265_();
            glyph(cp, px[0], y, c, shadow);
            px[0] += 6;
            return true;
        });
        return px[0] + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, text.getVisualOrderText(), x, y, color, shadow);
    }

    /** A square in a colour taken from the item's id. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | stack.m_41720_().m_5524_().hashCode() & 0xFFFFFF);
    }

    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; the game also draws the durability bar and the cooldown
        // overlay.
        if (stack.m_41613_() != 1) {
            String s = String.valueOf(stack.m_41613_());
            m_280056_(font, s, x + 17 - font.m_92895_(s), y + 9, -1, true);
        }
    }

    public void m_280666_(Font font, List<Component> lines, int mx, int my) {
        int w = 0, x = mx + 12, y = my - 12;
        for (Component c : lines) w = Math.max(w, font.m_92852_(c));
        m_280509_(x - 3, y - 3, x + w + 3, y + lines.size() * 10 + 1, 0xF0100010);
        for (Component c : lines) {
            m_280614_(font, c, x, y, -1, true);
            y += 10;
        }
    }
}
