/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener, LayoutElement, NarratableEntry {
    private int x, y;
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    protected boolean isHovered;
    private boolean focused;
    private Component message;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int w, int h, Component message) {
        this.x = x; this.y = y; f_93618_ = w; f_93619_ = h; this.message = message;
    }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        if (!f_93624_) return;
        isHovered = mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
        // The tooltip set through m_257544_ is never drawn here; the game shows it while the
        // widget is hovered.
        m_87963_(g, mx, my, pt);
    }

    protected abstract void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput out);
    protected void m_168802_(NarrationElementOutput out) {}

    public void onClick(double mx, double my) {}
    public void onRelease(double mx, double my) {}
    protected void onDrag(double mx, double my, double dx, double dy) {}

    public boolean m_6375_(double mx, double my, int button) {
        if (button != 0 || !m_5953_(mx, my)) return false;
        m_7435_(Minecraft.m_91087_().m_91106_());
        onClick(mx, my);
        return true;
    }

    public boolean m_6348_(double mx, double my, int button) {
        if (button != 0) return false;
        onRelease(mx, my);
        return true;
    }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (button != 0) return false;
        onDrag(mx, my, dx, dy);
        return true;
    }

    public boolean m_5953_(double mx, double my) {
        return f_93623_ && f_93624_ && mx >= x && my >= y && mx < x + f_93618_ && my < y + f_93619_;
    }

    /**
     * Plays nothing in this stub; the game plays the button click sound.
     */
    public void m_7435_(SoundManager handler) {}
    public boolean m_274382_() { return isHovered; }
    public boolean m_198029_() { return isHovered || focused; }
    public void m_93692_(boolean f) { focused = f; }
    public boolean m_93696_() { return focused; }
    public Component m_6035_() { return message; }
    public void m_93666_(Component m) { message = m; }
    public void m_257544_(Tooltip t) { tooltip = t; }
    public int getWidth() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public int m_252754_() { return x; }
    public void m_252865_(int x) { this.x = x; }
    public int m_252907_() { return y; }
    public void m_253211_(int y) { this.y = y; }
}
