/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {}
    public static void m_84931_() {}
}
