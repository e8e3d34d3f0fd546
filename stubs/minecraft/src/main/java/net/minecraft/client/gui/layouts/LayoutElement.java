/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.client.gui.layouts;

public interface LayoutElement {
    int m_252754_();
    void m_252865_(int x);
    int m_252907_();
    void m_253211_(int y);
}
