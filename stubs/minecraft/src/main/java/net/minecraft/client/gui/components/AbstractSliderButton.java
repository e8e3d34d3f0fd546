/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int w, int h, Component message, double value) {
        super(x, y, w, h, message);
        f_93577_ = value;
    }

    protected abstract void m_5695_();
    protected abstract void m_5697_();

    /**
     * There is no key handling, whereas the game's slider can also be moved with the arrow keys.
     */
    public void onClick(double mx, double my) { setValueFromMouse(mx); }
    protected void onDrag(double mx, double my, double dx, double dy) { setValueFromMouse(mx); }

    private void setValueFromMouse(double mx) {
        double old = f_93577_;
        f_93577_ = Math.min(1, Math.max(0, (mx - (m_252754_() + 4)) / (f_93618_ - 8)));
        if (old != f_93577_) m_5697_();
        m_5695_();
    }

    protected void m_168797_(NarrationElementOutput out) {}

    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        int x = m_252754_(), y = m_252907_(), k = x + (int) (f_93577_ * (f_93618_ - 8));
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, 0xFF303030);
        g.m_280509_(k, y, k + 8, y + f_93619_, 0xFFA0A0A0);
        g.m_280614_(Minecraft.m_91087_().f_91062_, m_6035_(), x + 4, y + (f_93619_ - 8) / 2, -1, true);
    }
}
