/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.util;

/** Styled code points fed to a sink (see Language.getVisualOrder); stops when the sink returns false. */
@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);
}
