/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    /** The translation with %s, %1$s and %% replaced; any other %, or a missing argument, gives the raw translation. */
    public String resolve() {
        String f = Language.getInstance().getOrDefault(key);
        Matcher m = FORMAT.matcher(f);
        StringBuilder sb = new StringBuilder();
        int next = 0, end = 0;
        while (m.find()) {
            String r = "%";
            if (f.indexOf('%', end) < m.start() || !"%%".equals(m.group()) && !"s".equals(m.group(2))) return f;
            if (!"%%".equals(m.group())) {
                int a = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (a < 0 || a >= args.length) return f;
                // A component argument becomes its plain string here, so its own style and
                // siblings' styles are lost, while the game visits argument components as separate
                // styled pieces.
                r = args[a] instanceof Component c ? c.getString() : String.valueOf(args[a]);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(r));
            end = m.end();
        }
        return f.indexOf('%', end) >= 0 ? f : m.appendTail(sb).toString();
    }
    public <T> Optional<T> visit(FormattedText.StyledContentConsumer<T> consumer, Style style) { return consumer.accept(style, resolve()); }
    public boolean equals(Object o) { return o instanceof TranslatableContents t && key.equals(t.key) && Arrays.equals(args, t.args); }
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
}
