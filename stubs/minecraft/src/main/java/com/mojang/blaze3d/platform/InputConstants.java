/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final Key f_84822_ = new Key(-1);

    public record Key(int m_84873_) {}
}
