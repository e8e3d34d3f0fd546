/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

public class CommonComponents {
    public static MutableComponent m_264333_() { return Component.m_237113_(" "); }
}
