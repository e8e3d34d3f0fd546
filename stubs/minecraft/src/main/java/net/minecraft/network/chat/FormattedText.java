/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.util.Optional;

/** Text that can be walked as (style, string) pieces. */
public interface FormattedText {
    <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);
    default String getString() {
        StringBuilder sb = new StringBuilder();
        visit((s, text) -> { sb.append(text); return Optional.empty(); }, Style.f_131099_);
        return sb.toString();
    }
    interface StyledContentConsumer<T> {
        Optional<T> accept(Style style, String text);
    }
}
