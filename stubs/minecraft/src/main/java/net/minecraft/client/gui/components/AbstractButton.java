/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    public AbstractButton(int x, int y, int w, int h, Component message) { super(x, y, w, h, message); }

    public abstract void m_5691_();

    public void onClick(double mx, double my) { m_5691_(); }

    public boolean m_7933_(int key, int scan, int mods) {
        if (!f_93623_ || !f_93624_ || (key != 257 && key != 32 && key != 335)) return false;
        // Unlike the game, no click sound is played before the press.
        m_5691_();
        return true;
    }

    /** Plain look: a grey box with the centred caption. */
    protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
        int x = m_252754_(), y = m_252907_();
        g.m_280509_(x, y, x + f_93618_, y + f_93619_, m_198029_() && f_93623_ ? 0xFF8080A0 : 0xFF505050);
        g.m_280509_(x + 1, y + 1, x + f_93618_ - 1, y + f_93619_ - 1, f_93623_ ? 0xFF303030 : 0xFF202020);
        Font f = Minecraft.m_91087_().f_91062_;
        g.m_280614_(f, m_6035_(), x + (f_93618_ - f.m_92852_(m_6035_())) / 2, y + (f_93619_ - 8) / 2, f_93623_ ? -1 : 0xFFA0A0A0, true);
    }
}
