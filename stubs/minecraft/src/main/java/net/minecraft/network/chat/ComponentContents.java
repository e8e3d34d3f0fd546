/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.util.Optional;

public interface ComponentContents {
    ComponentContents f_237124_ = new ComponentContents() {};
    default <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) { return Optional.empty(); }
}
