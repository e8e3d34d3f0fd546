/* Stand-in for the host (Minecraft 1.20.1 / Forge 47): a plain replacement, not the game's code. */
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

/** Text: contents (literal, translatable or empty), a style and sibling components. */
public interface Component extends FormattedText {
    ComponentContents m_214077_();
    List<Component> m_7360_();
    Style m_7383_();
    default MutableComponent m_6881_() {
        MutableComponent c = MutableComponent.create(m_214077_());
        c.m_7360_().addAll(m_7360_());
        return c.setStyle(m_7383_());
    }
    default <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
        Style s = m_7383_().m_131146_(style);
        Optional<T> r = m_214077_().visit(consumer, s);
        for (int i = 0; r.isEmpty() && i < m_7360_().size(); i++) r = m_7360_().get(i).visit(consumer, s);
        return r;
    }
    default FormattedCharSequence getVisualOrderText() { return Language.getInstance().getVisualOrder(this); }
    static MutableComponent m_237113_(String text) { return MutableComponent.create(new LiteralContents(text)); }
    static MutableComponent m_237115_(String key) { return m_237110_(key); }
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, args)); }
    static MutableComponent m_237119_() { return MutableComponent.create(ComponentContents.f_237124_); }

    /** JSON text: text / translate+with, style flags, color (#RRGGBB or name), the other style keys as read, extra. */
    public static class Serializer {
        private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
        private static final String[] FLAGS = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};

        public static MutableComponent m_130701_(String json) {
            if (json == null) return null;
            try {
                JsonElement e = GSON.getAdapter(JsonElement.class).read(new JsonReader(new StringReader(json)));
                return e.isJsonNull() ? null : read(e);
            } catch (IOException | IllegalStateException | UnsupportedOperationException x) {
                throw new JsonParseException(x);
            }
        }

        public static String m_130703_(Component component) { return GSON.toJson(write(component)); }

        private static MutableComponent read(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent c = null;
                for (JsonElement x : e.getAsJsonArray()) {
                    if (c == null) c = read(x);
                    else c.m_7220_(read(x));
                }
                if (c == null) throw new JsonParseException("Unexpected empty array of components");
                return c;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) {
                String t = o.get("text").getAsString();
                c = t.isEmpty() ? m_237119_() : m_237113_(t);
            } else if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonPrimitive() ? a.getAsString() : read(a));
                c = m_237110_(o.get("translate").getAsString(), args.toArray());
            } else throw new JsonParseException("Don't know how to turn " + e + " into a Component");
            if (o.has("extra")) {
                JsonArray a = o.getAsJsonArray("extra");
                if (a.isEmpty()) throw new JsonParseException("Unexpected empty array of components");
                for (JsonElement x : a) c.m_7220_(read(x));
            }
            JsonObject more = new JsonObject();
            // This stub copies these keys as raw JSON without checking them, while the game parses
            // them into typed click and hover events, an insertion string and a font location.
            for (String k : Style.MORE) if (o.has(k)) more.add(k, o.get(k));
            Style s = new Style(null, new Boolean[5], more);
            for (int i = 0; i < 5; i++) if (o.has(FLAGS[i])) s = s.with(i, o.get(FLAGS[i]).getAsBoolean());
            TextColor color = o.has("color") ? TextColor.parseColor(o.get("color").getAsString()) : null;
            return c.setStyle(color == null ? s : s.m_131148_(color));
        }

        private static JsonObject write(Component c) {
            JsonObject o = new JsonObject();
            Style s = c.m_7383_();
            for (int i = 0; i < 5; i++) if (s.flag(i) != null) o.addProperty(FLAGS[i], s.flag(i));
            if (s.m_131135_() != null) o.addProperty("color", s.m_131135_().serialize());
            for (String k : Style.MORE) if (s.more.has(k)) o.add(k, s.more.get(k));
            if (!c.m_7360_().isEmpty()) {
                JsonArray a = new JsonArray();
                for (Component x : c.m_7360_()) a.add(write(x));
                o.add("extra", a);
            }
            if (c.m_214077_() instanceof TranslatableContents t) {
                o.addProperty("translate", t.m_237508_());
                if (t.getArgs().length > 0) {
                    JsonArray a = new JsonArray();
                    for (Object x : t.getArgs()) a.add(x instanceof Component y ? write(y) : new JsonPrimitive(String.valueOf(x)));
                    o.add("with", a);
                }
            } else o.addProperty("text", c.m_214077_() instanceof LiteralContents l ? l.f_237368_() : "");
            return o;
        }
    }
}
