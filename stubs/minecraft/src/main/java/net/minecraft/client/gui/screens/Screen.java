/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** A screen: widgets drawn in order, input routed to the children, focus, Escape closes. */
public abstract class Screen implements Renderable, ContainerEventHandler {
    public final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    protected final Component title;
    protected Minecraft f_96541_;
    public int f_96543_, f_96544_;
    protected Font f_96547_;
    private GuiEventListener focused;
    private boolean dragging, focusedFlag;

    protected Screen(Component title) { this.title = title; }

    public final void init(Minecraft mc, int w, int h) {
        f_96541_ = mc;
        f_96547_ = mc.f_91062_;
        f_96543_ = w;
        f_96544_ = h;
        m_232761_();
    }

    protected void m_7856_() {}

    protected void m_232761_() {
        f_169369_.clear();
        children.clear();
        m_7522_(null);
        m_7856_();
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener l) {
        f_169369_.remove(l);
        children.remove(l);
    }

    public List<? extends GuiEventListener> m_6702_() { return children; }
    public GuiEventListener m_7222_() { return focused; }

    public void m_7522_(GuiEventListener l) {
        if (focused != null) focused.m_93692_(false);
        if (l != null) l.m_93692_(true);
        focused = l;
    }

    public void m_93692_(boolean f) { focusedFlag = f; }
    public boolean m_93696_() { return focusedFlag; }

    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        for (Renderable r : List.copyOf(f_169369_)) r.m_88315_(g, mx, my, pt);
    }

    /**
     * A flat translucent fill, where the game draws a gradient over a loaded level or a textured
     * backdrop when none is loaded.
     */
    public void m_280273_(GuiGraphics g) { g.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010); }

    public boolean m_6375_(double mx, double my, int button) {
        for (GuiEventListener l : List.copyOf(children)) {
            if (l.m_6375_(mx, my, button)) {
                m_7522_(l);
                dragging = button == 0;
                return true;
            }
        }
        return false;
    }

    public boolean m_6348_(double mx, double my, int button) {
        boolean was = dragging;
        dragging = false;
        return was && focused != null && focused.m_6348_(mx, my, button);
    }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return dragging && button == 0 && focused != null && focused.m_7979_(mx, my, button, dx, dy);
    }

    public boolean m_6050_(double mx, double my, double delta) {
        for (GuiEventListener l : List.copyOf(children)) if (l.m_5953_(mx, my)) return l.m_6050_(mx, my, delta); // only the first child under the mouse
        return false;
    }

    /**
     * Escape always closes this screen, and every other key goes only to the focused child. The
     * game's screen closes only when its close-on-Escape check allows it, and it also moves focus
     * with Tab and the arrow keys.
     */
    public boolean m_7933_(int key, int scan, int mods) {
        if (key == 256) {
            m_7379_();
            return true;
        }
        return focused != null && focused.m_7933_(key, scan, mods);
    }

    public boolean m_5534_(char c, int mods) { return focused != null && focused.m_5534_(c, mods); }

    public void m_86600_() {}
    public boolean m_7043_() { return true; }
    public void removed() {}
    public void m_7379_() { f_96541_.m_91152_(null); }
}
