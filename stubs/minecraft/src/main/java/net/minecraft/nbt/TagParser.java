/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.nbt;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Reads SNBT: compounds, lists, typed arrays, quoted/bare strings and suffixed numbers. */
public class TagParser {
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)([bsl]?)", Pattern.CASE_INSENSITIVE),
        DEC = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?([df]?)", Pattern.CASE_INSENSITIVE);
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    public static CompoundTag m_129359_(String text) throws CommandSyntaxException {
        TagParser p = new TagParser(text);
        CompoundTag t = p.compound();
        if (p.more()) throw p.err("Unexpected trailing data");
        return t;
    }

    /**
     * Brigadier puts "..." before this ten-character context once the cursor is past ten; the text
     * built here leaves that mark out.
     */
    private CommandSyntaxException err(String msg) {
        return new CommandSyntaxException(msg + " at position " + i + ": " + s.substring(Math.max(0, i - 10), Math.min(i, s.length())) + "<--[HERE]");
    }

    private boolean more() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i < s.length();
    }

    private boolean at(char c) { return more() && s.charAt(i) == c; }

    private void expect(char c) throws CommandSyntaxException {
        if (!at(c)) throw err("Expected '" + c + "'");
        i++;
    }

    private CompoundTag compound() throws CommandSyntaxException {
        expect('{');
        CompoundTag t = new CompoundTag();
        while (!at('}')) {
            String k = at('"') || at('\'') ? quoted() : bare();
            if (k.isEmpty()) throw err("Expected key");
            expect(':');
            t.m_128365_(k, value());
            if (!at(',')) break;
            i++;
        }
        expect('}');
        return t;
    }

    private Tag value() throws CommandSyntaxException {
        if (!more()) throw err("Expected value");
        char c = s.charAt(i);
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return StringTag.m_129297_(quoted());
        String w = bare();
        if (w.isEmpty()) throw err("Expected value");
        Matcher m = INT.matcher(w), d = DEC.matcher(w);
        try {
            if (m.matches()) {
                String n = w.substring(0, m.start(1));
                switch (m.group(1).toLowerCase()) {
                    case "b": return ByteTag.valueOf(Byte.parseByte(n));
                    case "s": return ShortTag.m_129258_(Short.parseShort(n));
                    case "l": return LongTag.valueOf(Long.parseLong(n));
                    default: return IntTag.m_128679_(Integer.parseInt(n));
                }
            }
            if (d.matches() && (!d.group(1).isEmpty() || w.contains(".")))
                return d.group(1).equalsIgnoreCase("f") ? FloatTag.valueOf(Float.parseFloat(w)) : DoubleTag.valueOf(Double.parseDouble(w));
        } catch (NumberFormatException e) {
            // out of range: a string
        }
        if (w.equalsIgnoreCase("true") || w.equalsIgnoreCase("false")) return ByteTag.m_128273_(w.equalsIgnoreCase("true"));
        return StringTag.m_129297_(w);
    }

    private Tag list() throws CommandSyntaxException {
        expect('[');
        char a = i + 1 < s.length() && s.charAt(i + 1) == ';' && "\"'".indexOf(s.charAt(i)) < 0 ? s.charAt(i) : 0;
        if (a != 0) {
            if ("BIL".indexOf(a) < 0) throw err("Invalid array type '" + a + "'");
            i += 2;
        }
        ListTag l = new ListTag();
        while (!at(']')) {
            int start = i;
            Tag v = value();
            int want = a == 'B' ? 1 : a == 'I' ? 3 : a == 'L' ? 4 : l.isEmpty() ? v.getId() : l.getElementType();
            if (v.getId() != want) {
                i = start;
                throw err("Can't insert " + v.getClass().getSimpleName() + " into " + (a != 0 ? a + " array" : "list of " + l.get(0).getClass().getSimpleName()));
            }
            l.add(v);
            if (!at(',')) break;
            i++;
        }
        expect(']');
        if (a == 0) return l;
        int n = l.size();
        byte[] by = new byte[n];
        int[] in = new int[n];
        long[] lo = new long[n];
        for (int k = 0; k < n; k++) {
            NumericTag t = (NumericTag) l.get(k);
            by[k] = t.m_7063_();
            in[k] = t.m_7047_();
            lo[k] = t.m_7046_();
        }
        return a == 'B' ? new ByteArrayTag(by) : a == 'I' ? new IntArrayTag(in) : new LongArrayTag(lo);
    }

    private String bare() {
        int st = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) && s.charAt(i) < 128 || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
        return s.substring(st, i);
    }

    private String quoted() throws CommandSyntaxException {
        char q = s.charAt(i++);
        StringBuilder sb = new StringBuilder();
        while (i < s.length()) {
            char c = s.charAt(i++);
            if (c == q) return sb.toString();
            if (c == '\\') {
                if (i >= s.length() || s.charAt(i) != q && s.charAt(i) != '\\') throw err("Invalid escape sequence");
                c = s.charAt(i++);
            }
            sb.append(c);
        }
        throw err("Unclosed quoted string");
    }
}
