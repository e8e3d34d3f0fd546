/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/** A translation key with arguments, resolved through Language on every visit. */
public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key;
    private final Object[] args;
    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }
    public String m_237508_() { return key; }
    public Object[] getArgs() { return args; }
    /** The translation with %s and %1$s replaced by the arguments. */
    public String resolve() {
        Matcher m = FORMAT.matcher(Language.getInstance().getOrDefault(key));
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String r = m.group();
            if ("%".equals(m.group(2))) r = "%";
            else if (!m.group(2).isEmpty()) {
                int a = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (a >= 0 && a < args.length) r = args[a] instanceof Component c ? c.getString() : String.valueOf(args[a]);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
        }
        return m.appendTail(sb).toString();
    }
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, resolve()); }
    public boolean equals(Object o) { return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args); }
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
