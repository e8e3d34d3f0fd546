/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft;

import java.util.Locale;

/** The 16 named colours and the format codes. */
public enum ChatFormatting {
    BLACK(0), DARK_BLUE(0xAA), DARK_GREEN(0xAA00), DARK_AQUA(0xAAAA), DARK_RED(0xAA0000), DARK_PURPLE(0xAA00AA),
    GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), BLUE(0x5555FF), GREEN(0x55FF55), AQUA(0x55FFFF),
    RED(0xFF5555), LIGHT_PURPLE(0xFF55FF), YELLOW(0xFFFF55), WHITE(0xFFFFFF),
    OBFUSCATED(null, 4), BOLD(null, 0), STRIKETHROUGH(null, 3), UNDERLINE(null, 2), ITALIC(null, 1), RESET(null, -1);

    private final Integer color;
    /** Index of the style flag a format code sets (see Style), -1 for colours and RESET. */
    public final int flag;
    ChatFormatting(Integer color) { this(color, -1); }
    ChatFormatting(Integer color, int flag) { this.color = color; this.flag = flag; }
    public boolean m_126664_() { return color != null; }
    public Integer m_126665_() { return color; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
